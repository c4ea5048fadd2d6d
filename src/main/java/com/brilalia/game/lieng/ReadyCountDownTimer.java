/*
 * An Android CountDownTimer that rewrites the label on every tick; at the end it clears the
 * table's record of itself, empties the label and sends "ltable".
 */
package com.brilalia.game.lieng;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brilalia.network.SocketClient;
import com.vn.bai0102.xocdia.R;

/** The time to get ready: the seconds left in the label; a player still not ready then leaves the table. */
public final class ReadyCountDownTimer extends CountDownTimer {
    private final PlayTableLieng table;
    private final TextView label;

    ReadyCountDownTimer(PlayTableLieng table, long millis, long interval, TextView label) {
        super(millis, interval);
        this.table = table;
        this.label = label;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The /s/ placeholder in the string resource becomes the whole seconds left; integer
        // division truncates, so 9 400 ms shows 9.
        label.setText(table.getString(R.string.lieng_ready_countdown).replace("/s/", String.valueOf(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        // Both table fields are reset before the leave request goes out, so the table no longer
        // holds this finished timer.
        table.countdownRunning = false;
        table.readyCountDown = null;
        label.setText("");
        SocketClient.getInstance().send("{\"evt\":\"ltable\"}");
    }
}
