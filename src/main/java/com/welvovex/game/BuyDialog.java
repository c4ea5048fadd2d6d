/*
 * Shows a one-button message giving the balance from GameKeys' user record and the currency name
 * from GameConfig.
 */
package com.welvovex.game;

import android.app.Activity;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.ui.dialogs.MessageDialog;
import com.brilalia.util.CodeUtil;

/** Tells the player that their money is too little to play on at the table and shows what they have. */
public final class BuyDialog extends MessageDialog {

    public BuyDialog(Activity activity, int gold, int ag, int type) {
        super(activity);
        // The amount shown is always the current balance read from GameKeys and formatted by
        // CodeUtil.
        setMessage("Bạn không đủ " + GameConfig.getCurrencyName() + " để chơi tiếp. Số dư: "
                + CodeUtil.formatMoney(GameKeys.getInstance().getAg()) + " " + GameConfig.getCurrencyName()
                + ". Hãy nạp thêm để tiếp tục.");
        useSingleButton();
    }
}
