/*
 * Sends only ltable and leaves the screen open; the screen closes when the server's reply naming
 * the own player arrives.
 */
package com.brilalia.game.bacay;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Leaves the table: the server answers with "ltable" of the own name, which closes the screen. */
final class LeaveButtonListener implements View.OnClickListener {
    LeaveButtonListener(PlayingTableBacay table) {
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("ltable");
    }
}
