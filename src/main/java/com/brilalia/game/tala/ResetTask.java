/*
 * Clears every player's cards and hides both triangle marks, tidying the table after a round.
 */
package com.brilalia.game.tala;

import android.view.View;

/** After a round: its cards and marks leave the table. */
final class ResetTask implements Runnable {
    private final PlayingTableTala table;

    ResetTask(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void run() {
        // While the table is in S1, the state OwnPlayer treats as playing, nothing is cleared.
        if (table.tableState == TableState.S1) {
            return;
        }
        for (Object player : table.players) {
            ((TalaPlayer) player).clearCards();
        }
        table.triangleTop.setVisibility(View.GONE);
        table.triangleBottom.setVisibility(View.GONE);
    }
}
