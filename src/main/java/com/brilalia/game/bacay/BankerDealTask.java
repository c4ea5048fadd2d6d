/*
 * A delayed Runnable that asks the table to redraw its players.
 */
package com.brilalia.game.bacay;

/** The banker draw has been seen (2 s after "cc"): the drawn cards clear. */
final class BankerDealTask implements Runnable {
    private final PlayingTableBacay table;

    BankerDealTask(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void run() {
        // Redrawing the players removes the drawn cards.
        table.refreshPlayers();
    }
}
