/*
 * Shows the seconds left in a turn on one player's profile.
 */
package com.brilalia.game.tala;

import android.os.CountDownTimer;

/** The seconds left of the turn, on the profile of the player whose turn it is. */
final class TurnTimer extends CountDownTimer {
    private final TalaPlayer player;

    TurnTimer(PlayingTableTala table, long millis, long interval) {
        super(millis, interval);
        // The player is fixed when the timer is made, so a later turn change does not redirect it.
        this.player = table.lastPlayer;
    }

    @Override
    public void onTick(long millisLeft) {
        if (player != null && player.profile != null) {
            // The division truncates, so 14999 ms left shows 14; at the end, 0 hides the time.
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
