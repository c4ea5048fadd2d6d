/*
 * Runs the coin animation from the table's chip image to the winner's seat layout, and only for a
 * positive result.
 */
package com.brilalia.game.lieng;

/** The pot's coins fly to the seat of a player who won. */
final class WinnerRunnable implements Runnable {
    private final PlayTableLieng table;
    private final RoundResult result;

    WinnerRunnable(PlayTableLieng table, RoundResult result) {
        this.table = table;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.money > 0) {
            // result.seat indexes playerLayouts, so it must be a valid seat number.
            table.animateCoinsToWinner(table.chipImage, table.playerLayouts[result.seat]);
        }
    }
}
