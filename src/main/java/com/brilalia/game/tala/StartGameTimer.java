/*
 * Counts down the host's start window and, when it ends, starts the round through
 * StartClickListener if that has not happened yet.
 */
package com.brilalia.game.tala;

import android.os.CountDownTimer;

/** The host's time to start once all are ready; then the round starts by itself. */
final class StartGameTimer extends CountDownTimer {
    private final PlayingTableTala table;

    StartGameTimer(PlayingTableTala table, long millis, long interval) {
        super(millis, interval);
        this.table = table;
    }

    @Override
    public void onTick(long millisLeft) {
    }

    @Override
    public void onFinish() {
        // Does nothing if a round is already in play or the own player is no longer host when the
        // time runs out.
        if (table.tableState == TableState.S0 && table.ownPlayer.isHost) {
            StartClickListener.startRound(table);
        }
    }
}
