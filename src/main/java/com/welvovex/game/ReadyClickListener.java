package com.welvovex.game;

import android.view.View;

/** A guest's ready button. */
final class ReadyClickListener implements View.OnClickListener {
    private final GameActivity activity;

    ReadyClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TableController.send("rtable");
        activity.hideReadyButton();
    }
}
