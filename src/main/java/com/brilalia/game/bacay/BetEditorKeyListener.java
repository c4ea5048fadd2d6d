/*
 * Checks the typed bet when enter is released, then either sends it or shows a toast giving the
 * reason. The lower bound is the bet passed in and the upper bound is the current player's money
 * in BacayTableManager. A sent bet closes the dialog and hands the bet button to disableButton.
 */
package com.brilalia.game.bacay;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.TableRequest;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

/**
 * The typed amount of the bet dialog, on enter: bet when it is at least the stake and at most the
 * own money, else refused with a message.
 */
final class BetEditorKeyListener implements View.OnKeyListener {
    private final PlayingTableBacay activity;
    private final PlayingTableBacay table;
    private final Dialog dialog;
    private final int bet;

    BetEditorKeyListener(PlayingTableBacay activity, PlayingTableBacay table, Dialog dialog, int bet) {
        this.activity = activity;
        this.table = table;
        this.dialog = dialog;
        this.bet = bet;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys return false, so the field still takes digits and deletions.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter's key-down is consumed without acting, so each press is checked only once, on
        // key-up.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        String typed = ((EditText) dialog.findViewById(R.id.ag)).getText().toString().trim();
        // A blank field counts as 0, which is below any positive bet: with bet 1000, a blank field
        // or 500 gives the minimum-bet toast.
        int amount = typed.length() == 0 ? 0 : Integer.parseInt(typed);
        if (amount < bet) {
            activity.showToast("Mức cược thấp nhất là " + CodeUtil.formatMoney(bet) + GameConfig.getCurrencyName());
        } else if (amount > BacayTableManager.getInstance().getCurrentPlayer().getMoney()) {
            activity.showToast("Bạn không đủ " + GameConfig.getCurrencyName() + " để cược " + CodeUtil.formatMoney(amount));
        } else {
            TableRequest.send("bet", "M", amount);
            dialog.dismiss();
            PlayingTableBacay.disableButton(table, (Button) table.findViewById(R.id.btnDatCuoc), false);
        }
        return true;
    }
}
