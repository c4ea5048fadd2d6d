/*
 * Opens the raise bar for the own turn, passing the current money and whether this is the opening
 * turn, and then resets myTurnStarted. Viewers never get the bar.
 */
package com.brilalia.game.lieng;

/**
 * The own turn: the raise bar opens over the own money. The round's first turn (opening) lets the
 * player bet from 0; later turns start from the amount to call.
 */
final class DelayedTurnShowEnd implements Runnable {
    private final PlayTableLieng table;
    private final boolean opening;

    DelayedTurnShowEnd(PlayTableLieng table, int seat, boolean opening) {
        this.table = table;
        this.opening = opening;
    }

    @Override
    public void run() {
        // A viewer's seat 0 is the first listed player, not the viewer.
        if (!PlayTableLieng.isViewer()) {
            table.showRaiseBar(table.currentMoney, opening);
            table.myTurnStarted = false;
        }
    }
}
