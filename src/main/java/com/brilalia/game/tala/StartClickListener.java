/*
 * Starts the round when the host clicks, through a static step that the start timer shares.
 */
package com.brilalia.game.tala;

import android.view.View;

import com.brilalia.logic.TableRequest;
import com.vn.bai0102.xocdia.R;

/** The host starts the round. */
final class StartClickListener implements View.OnClickListener {
    private final PlayingTableTala table;

    StartClickListener(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        startRound(table);
    }

    /** Sends the start and puts the start button and its countdown away. */
    static void startRound(PlayingTableTala table) {
        // Cancelling the start timer first keeps its onFinish from sending a second start after a
        // click.
        if (table.startTimer != null) {
            table.startTimer.cancel();
        }
        // ownPlayer is dereferenced here, so it must be set; the countdown on its profile stops
        // along with the timer.
        table.ownPlayer.countdown.stop();
        table.findViewById(R.id.btnStartGame).setVisibility(View.INVISIBLE);
        TableRequest.send("start");
    }
}
