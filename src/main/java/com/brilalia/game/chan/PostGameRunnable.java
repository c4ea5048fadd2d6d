/*
 * Clears the finished round's cards from the table after a delay; clearRound is static, so other
 * code can call it directly.
 */
package com.brilalia.game.chan;

import android.view.View;
import android.widget.RelativeLayout;

import com.vn.bai0102.xocdia.R;

/** Some seconds after a round: its cards leave the table, unless the next round has started. */
final class PostGameRunnable implements Runnable {
    private final PlayingTableChan table;

    PostGameRunnable(PlayingTableChan table) {
        this.table = table;
    }

    @Override
    public void run() {
        // If the state is S1 again, a new round already holds the table, and its cards must stay.
        if (table.tableState != TableState.S1) {
            clearRound(table);
        }
    }

    /** Every card of the round leaves the table, with the pile, the deal and the panel. */
    static void clearRound(PlayingTableChan table) {
        for (Object player : table.players) {
            ((ChanPlayer) player).clearCards();
        }
        // The deal surface is emptied and hidden, as at the end of the deal.
        RelativeLayout surface = (RelativeLayout) table.findViewById(R.id.surface);
        surface.removeAllViews();
        surface.setVisibility(View.INVISIBLE);
        table.deckText.setVisibility(View.INVISIBLE);
        table.bottomPanel.setVisibility(View.INVISIBLE);
    }
}
