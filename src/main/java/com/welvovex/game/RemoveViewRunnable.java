/*
 * A posted step that hands a seat to GameActivity.collectChipsToPot, but only while its allChips
 * still holds chips, so a seat with nothing left starts no collection.
 */
package com.welvovex.game;

/** After the losing chips went: the seat's winning chips, if it has any, go to the seat. */
final class RemoveViewRunnable implements Runnable {
    private final GameActivity activity;
    private final Seat seat;

    RemoveViewRunnable(GameActivity activity, Seat seat) {
        this.activity = activity;
        this.seat = seat;
    }

    @Override
    public void run() {
        if (!seat.allChips.isEmpty()) {
            activity.collectChipsToPot(seat);
        }
    }
}
