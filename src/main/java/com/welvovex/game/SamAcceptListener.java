package com.welvovex.game;

import android.view.View;

/** The Sam prompt: declares Sam ("B" 1) and closes the prompt. */
class SamAcceptListener implements View.OnClickListener {
    private final GameActivity activity;
    private final int answer;

    SamAcceptListener(GameActivity activity) {
        this(activity, 1);
    }

    SamAcceptListener(GameActivity activity, int answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onClick(View view) {
        TableController.send("sam", "B", answer);
        activity.layerExtend.removeView((View) view.getParent());
    }
}
