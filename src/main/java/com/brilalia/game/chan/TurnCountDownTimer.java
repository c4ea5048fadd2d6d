/*
 * Shows the seconds left on the profile of the player whose turn it was when the timer was built;
 * a later change of turn does not move it.
 */
package com.brilalia.game.chan;

import android.os.CountDownTimer;

/** The turn's time: its seconds left over the profile of the player whose turn it is. */
final class TurnCountDownTimer extends CountDownTimer {
    private final ChanPlayer player;

    TurnCountDownTimer(PlayingTableChan table, long millis, long interval) {
        super(millis, interval);
        // mainPlayer is read once here, so it must be set before the timer is created.
        this.player = table.mainPlayer;
    }

    @Override
    public void onTick(long millisLeft) {
        if (player != null && player.profile != null) {
            // Seconds are truncated: 4999 ms left shows 4.
            player.showTime((int) (millisLeft / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (player != null && player.profile != null) {
            player.showTime(0);
        }
    }
}
