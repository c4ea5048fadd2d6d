/*
 * A Runnable that passes result.money and the stored point to table.showRoundResult, where a value
 * below 0 is a loss; the seat argument is not kept.
 */
package com.brilalia.game.lieng;

import android.graphics.Point;

/** A player's result over its seat: the amount won ("Thắng") or lost ("Thua"). */
final class WinnerBubbleRunnable implements Runnable {
    private final PlayTableLieng table;
    private final RoundResult result;
    private final Point position;

    WinnerBubbleRunnable(PlayTableLieng table, RoundResult result, int seat, Point position) {
        this.table = table;
        this.result = result;
        this.position = position;
    }

    @Override
    public void run() {
        table.showRoundResult(result.money, position);
    }
}
