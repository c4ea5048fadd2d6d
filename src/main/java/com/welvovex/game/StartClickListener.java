package com.welvovex.game;

import android.view.View;

/** The host's start button. */
final class StartClickListener implements View.OnClickListener {
    private final GameActivity activity;

    StartClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TableController.send("start");
        activity.hideReadyButton();
    }
}
