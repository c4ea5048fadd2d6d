/*
 * Raises the bar by table.stakeAmount, capped at money, which is fixed when the listener is made.
 */
package com.brilalia.game.lieng;

import android.view.View;

/** One stake more on the raise bar, up to all the money. */
final class NextClickListener implements View.OnClickListener {
    private final PlayTableLieng table;
    private final int money;

    NextClickListener(PlayTableLieng table, int money) {
        this.table = table;
        this.money = money;
    }

    @Override
    public void onClick(View view) {
        // Example: progress 300, stake 200 and money 400 give min(400, 500) = 400.
        table.seekBar.setProgress(Math.min(money, table.seekBar.getProgress() + table.stakeAmount));
    }
}
