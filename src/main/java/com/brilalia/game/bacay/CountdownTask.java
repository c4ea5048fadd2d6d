/*
 * Shows the ready countdown by reposting itself on the given Handler every second until endMillis
 * passes, then hides the text; cancel removes the pending run and hides the text at once.
 */
package com.brilalia.game.bacay;

import android.os.Handler;
import android.view.View;

/** The ready countdown: shows the whole seconds left until endMillis, once a second, then hides. */
final class CountdownTask implements Runnable {
    private final PlayingTableBacay table;
    private final long endMillis;
    private final Handler handler;

    CountdownTask(PlayingTableBacay table, long endMillis, Handler handler) {
        this.table = table;
        this.endMillis = endMillis;
        this.handler = handler;
    }

    @Override
    public void run() {
        long left = endMillis - System.currentTimeMillis();
        if (left <= 0) {
            table.countdownText.setVisibility(View.INVISIBLE);
            return;
        }
        // Rounds up, so 1500 ms left shows 2 and 1 ms left shows 1; 0 is never shown.
        table.countdownText.setText(String.valueOf((left + 999) / 1000));
        table.countdownText.setVisibility(View.VISIBLE);
        handler.postDelayed(this, 1000L);
    }

    void cancel() {
        handler.removeCallbacks(this);
        table.countdownText.setVisibility(View.INVISIBLE);
    }
}
