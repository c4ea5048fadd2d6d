/*
 * Waits the given time after the forced-out notice, then calls leaveTable. The ticks do nothing;
 * only the finish matters.
 */
package com.brilalia.game.tala;

import android.os.CountDownTimer;

/** After the notice that the player was put out of the table, leaves it. */
final class ForcedOutTimer extends CountDownTimer {
    private final PlayingTableTala table;

    ForcedOutTimer(PlayingTableTala table, long millis, long interval) {
        super(millis, interval);
        this.table = table;
    }

    @Override
    public void onTick(long millisLeft) {
    }

    @Override
    public void onFinish() {
        table.leaveTable();
    }
}
