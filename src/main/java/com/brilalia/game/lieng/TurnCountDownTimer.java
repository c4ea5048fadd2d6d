/*
 * Shows the own turn's whole seconds on every tick; on finish it clears the table's running flag,
 * empties the label, hides the raise bar and sends "fold", the same event as UpClickListener.
 */
package com.brilalia.game.lieng;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brilalia.network.SocketClient;

/** The own turn's time: the seconds left in the seat's status; when it runs out, the hand is folded. */
final class TurnCountDownTimer extends CountDownTimer {
    private final PlayTableLieng table;
    private final TextView label;

    TurnCountDownTimer(PlayTableLieng table, long millis, long interval, TextView label) {
        super(millis, interval);
        this.table = table;
        this.label = label;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        label.setVisibility(View.VISIBLE);
        // Integer division truncates, so 15 800 ms left shows 15.
        label.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // The flag is cleared before the fold is sent, so the table sees the timer as done.
        table.turnTimerRunning = false;
        label.setText("");
        table.seekbarLayout.setVisibility(View.INVISIBLE);
        SocketClient.getInstance().send("{\"evt\":\"fold\"}");
    }
}
