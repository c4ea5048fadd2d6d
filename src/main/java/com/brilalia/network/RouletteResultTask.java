/*
 * Passes the round's winning number to the roulette screen if that screen is current; otherwise
 * the number is dropped.
 */
package com.brilalia.network;

import com.brilalia.game.roulette.GameRoulette;
import com.welvovex.ui.langquat.BaseActivity;

/** "rl": the roulette's winning number N of round id; the wheel spins to it. */
final class RouletteResultTask implements Runnable {
    private final int number;
    private final int id;

    RouletteResultTask(int number, int id) {
        this.number = number;
        this.id = id;
    }

    @Override
    public void run() {
        // Checked when the task runs, because the player may have left the roulette since the
        // event came.
        if (BaseActivity.getCurrent() instanceof GameRoulette) {
            ((GameRoulette) BaseActivity.getCurrent()).setWinningNumber(number);
        }
    }
}
