package com.welvovex.game;

import android.view.View;

import com.vn.bai0102.xocdia.R;

/** Sends quick phrase i as table chat and closes the panel. */
final class ChatPresetListener extends ChatCloseListener {
    private final int index;

    ChatPresetListener(GameActivity activity, int index) {
        super(activity);
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        TableController.send("chattable", "Data", activity.getResources().getStringArray(R.array.quick_chat)[index]);
        super.onClick(view);
    }
}
