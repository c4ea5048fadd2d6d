/*
 * Ends the results display: clears it, then either leaves the table when tableClosing is set or
 * starts the next round.
 */
package com.brilalia.game.lieng;

/** The round's results are over: the table waits for the next round, or is left when the player asked to. */
final class DelayedFinishRunnable implements Runnable {
    private final PlayTableLieng table;

    DelayedFinishRunnable(PlayTableLieng table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.clearTableResults();
        if (table.tableClosing) {
            table.leaveTable();
        } else {
            table.startNewRound();
        }
    }
}
