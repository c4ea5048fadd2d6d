/*
 * Redraws each player's seat box from its fields, then the own money view; players is a raw
 * collection whose items are cast to ChanPlayer one by one.
 */
package com.brilalia.game.chan;

/** Once the payouts' coins have flown: the seats show the money after the round. */
final class FinishedDelayRunnable implements Runnable {
    private final PlayingTableChan table;

    FinishedDelayRunnable(PlayingTableChan table) {
        this.table = table;
    }

    @Override
    public void run() {
        for (Object player : table.players) {
            ((ChanPlayer) player).refreshInfo();
        }
        table.refreshOwnMoney();
    }
}
