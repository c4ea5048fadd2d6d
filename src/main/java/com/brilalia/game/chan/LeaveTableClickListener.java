package com.brilalia.game.chan;

import android.view.View;

import com.welvovex.game.TableController;

/** Leaves the table. */
final class LeaveTableClickListener implements View.OnClickListener {
    private final PlayingTableChan table;

    LeaveTableClickListener(PlayingTableChan table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        TableController.send("ltable");
        table.exitTable();
    }
}
