/*
 * When run, hides the deck view and starts a 20-second countdown through showCountdown;
 * DealFinishedTask inherits this run unchanged.
 */
package com.brilalia.game.bacay;

import android.view.View;

/** The deal is over (2.5 s after "cn"): the deck goes and the round's countdown ring starts. */
class DealDoneTask implements Runnable {
    private final PlayingTableBacay table;

    DealDoneTask(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.deckView.setVisibility(View.INVISIBLE);
        PlayingTableBacay.showCountdown(table, 20000L);
    }
}
