/*
 * Sends "ltable" first, then leaves the table screen at once without waiting for an answer.
 */
package com.brilalia.game.tala;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Leaves the table. */
final class LeaveClickListener implements View.OnClickListener {
    private final PlayingTableTala table;

    LeaveClickListener(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("ltable");
        table.leaveTable();
    }
}
