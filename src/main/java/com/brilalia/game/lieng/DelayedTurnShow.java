/*
 * Starts one seat's turn ring later. A negative seat or an avatar that is not built does nothing.
 */
package com.brilalia.game.lieng;

/** The seat's turn ring starts. */
final class DelayedTurnShow implements Runnable {
    private final PlayTableLieng table;
    private final int seat;

    DelayedTurnShow(PlayTableLieng table, int seat) {
        this.table = table;
        this.seat = seat;
    }

    @Override
    public void run() {
        if (seat >= 0 && table.playerAvatars[seat] != null) {
            table.playerAvatars[seat].start();
        }
    }
}
