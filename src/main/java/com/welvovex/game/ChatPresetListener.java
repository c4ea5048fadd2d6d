package com.welvovex.game;

import android.view.View;

/** Sends quick phrase i as table chat and closes the panel. */
final class ChatPresetListener extends ChatCloseListener {
    private final int index;

    ChatPresetListener(GameActivity activity, int index) {
        super(activity);
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        TableController.send("chattable", "Data", android.support.v7.widget.x.h(index).toString());
        super.onClick(view);
    }
}
