/*
 * Shows the leave button only if myPlayer is still null when this runs, so the screen can be left
 * when no table has arrived.
 */
package com.brilalia.game.chan;

import android.view.View;

/** A while after the screen opens: with no table from the server yet, the table can still be left. */
final class DelayedInitRunnable implements Runnable {
    private final PlayingTableChan table;

    DelayedInitRunnable(PlayingTableChan table) {
        this.table = table;
    }

    @Override
    public void run() {
        if (table.myPlayer == null) {
            table.leaveBtn.setVisibility(View.VISIBLE);
        }
    }
}
