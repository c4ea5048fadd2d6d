/*
 * Shows BetDialog for the given bet with an added message giving the table's ratio and its pot
 * formatted as money.
 */
package com.welvovex.game;

import android.content.Context;

import com.brilalia.logic.BetDialog;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

/** The table's settings with its ratio and pot shown: the bet is sent as BetDialog sends it. */
public final class TableSettingDialog extends BetDialog {
    public TableSettingDialog(Context context, int bet, int ratio, int pot) {
        super(context, null, bet);
        builder.setMessage(context.getString(R.string.table_ratio_pot, ratio, CodeUtil.formatMoney(pot)));
    }
}
