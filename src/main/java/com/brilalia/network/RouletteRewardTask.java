/*
 * Shows a roulette round's winnings and the player's balance on the roulette screen, and does
 * nothing on any other screen.
 */
package com.brilalia.network;

import com.brilalia.game.roulette.GameRoulette;
import com.brilalia.logic.User;
import com.welvovex.ui.langquat.BaseActivity;

/** "frl": the roulette round's winnings; the result and the new balance show. */
final class RouletteRewardTask implements Runnable {
    private final int ag;

    RouletteRewardTask(int ag) {
        this.ag = ag;
    }

    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof GameRoulette) {
            GameRoulette roulette = (GameRoulette) BaseActivity.getCurrent();
            // The number comes from the roulette's own resultNumber, not from this event, which
            // carries only the winnings.
            roulette.showResult(roulette.resultNumber, ag);
            // The balance is read from User when the task runs.
            roulette.showBalance(User.getInstance().getAg());
        }
    }
}
