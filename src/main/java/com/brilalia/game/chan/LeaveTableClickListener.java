/*
 * Sends "ltable" and then exits at once without waiting for an answer; the request goes out before
 * the screen is left.
 */
package com.brilalia.game.chan;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Leaves the table. */
final class LeaveTableClickListener implements View.OnClickListener {
    private final PlayingTableChan table;

    LeaveTableClickListener(PlayingTableChan table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("ltable");
        table.exitTable();
    }
}
