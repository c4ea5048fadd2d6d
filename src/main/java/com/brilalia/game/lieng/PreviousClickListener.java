/*
 * Lowers the bar by table.stakeAmount and never below 0; the money argument is ignored.
 */
package com.brilalia.game.lieng;

import android.view.View;

/** One stake less on the raise bar, down to 0. */
final class PreviousClickListener implements View.OnClickListener {
    private final PlayTableLieng table;

    PreviousClickListener(PlayTableLieng table, int money) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        // Example: progress 150 with stake 200 gives max(0, -50) = 0.
        table.seekBar.setProgress(Math.max(0, table.seekBar.getProgress() - table.stakeAmount));
    }
}
