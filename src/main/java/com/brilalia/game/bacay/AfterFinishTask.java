/*
 * A Runnable that puts the Ba cây table back into its waiting state, by way of the
 * BacayTableManager singleton.
 */
package com.brilalia.game.bacay;

import android.view.View;

/**
 * Back to waiting, 9 s after a round finished: the cards go, the seats show again and a seated
 * player other than the owner gets the ready countdown.
 */
final class AfterFinishTask implements Runnable {
    private final PlayingTableBacay table;

    AfterFinishTask(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void run() {
        // The state is reset before refreshPlayers, so the seats are drawn for the waiting state.
        BacayTableManager.getInstance().setState(GameState.State0);
        table.deckView.setVisibility(View.INVISIBLE);
        table.refreshPlayers();
        if (table.isSeatRotated() && !BacayTableManager.getInstance().isOwner) {
            // The countdown restarts at 15 only for a seated player who is not the owner.
            PlayingTableBacay.restartCountdown(table, 15);
        }
    }
}
