/*
 * Keeps the amount text and the button label in step with the raise bar. Here money is the
 * player's money, fixed when the listener is made, and TheoClickListener later reads this same
 * label to choose its event.
 */
package com.brilalia.game.lieng;

import android.widget.SeekBar;

import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

/**
 * The raise bar moved: the amount is the call plus the raise; the button calls ("Theo"), raises
 * ("Tố") or, with all the money, goes all in ("Tố Tất Cả").
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PlayTableLieng table;
    private final int money;

    SeekBarListener(PlayTableLieng table, int money) {
        this.table = table;
        this.money = money;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // stakeDifference is the amount needed to call; e.g. a call of 200 with progress 300 shows
        // 500.
        int amount = table.stakeDifference + progress;
        table.moneyText.setText(CodeUtil.formatMoney(amount));
        // All in is tested first, so a call alone that reaches money reads "Tố Tất Cả" even at
        // progress 0.
        table.theoButton.setText(amount >= money ? "Tố Tất Cả" : progress > 0 ? table.getString(R.string.c3_poker_txt_to) : "Theo");
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
