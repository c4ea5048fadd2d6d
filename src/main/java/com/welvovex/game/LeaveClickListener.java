/*
 * Sends ltable through TableRequest and then finishes the activity at once, without waiting for a
 * reply.
 */
package com.welvovex.game;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Leaves the table. */
final class LeaveClickListener implements View.OnClickListener {
    private final GameActivity activity;

    LeaveClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("ltable");
        activity.finish();
    }
}
