/*
 * Sends the table's ready request when the guest taps ready, then hides the button so the request
 * is not sent twice.
 */
package com.welvovex.game;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** A guest's ready button. */
final class ReadyClickListener implements View.OnClickListener {
    private final GameActivity activity;

    ReadyClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("rtable");
        activity.hideReadyButton();
    }
}
