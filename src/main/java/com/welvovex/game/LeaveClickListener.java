package com.welvovex.game;

import android.view.View;

/** Leaves the table. */
final class LeaveClickListener implements View.OnClickListener {
    private final GameActivity activity;

    LeaveClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TableController.send("ltable");
        activity.finish();
    }
}
