/*
 * Checks BetDialog's stake and sends it, with the chosen rule, as one JSON setting message over
 * SocketClient.
 */
package com.welvovex.game;

import android.view.View;
import android.widget.Toast;

import com.brilalia.network.SocketClient;
import com.brilalia.ui.dialogs.DialogClickListener;

/** OK of BetDialog: sends the stake and rule as the table settings, if the stake is within the limit. */
final class BetSettingListener extends DialogClickListener {

    BetSettingListener(BetDialog dialog) {
        super(dialog);
    }

    @Override
    public void onClick(View view) {
        BetDialog settings = (BetDialog) dialog;
        int bet;
        try {
            bet = Integer.parseInt(settings.betInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text becomes 0, so it fails the check below instead of
            // throwing.
            bet = 0;
        }
        // A limit of 0 or less means no upper bound. With a limit of 500, 600 is rejected and 500
        // is sent.
        if (bet <= 0 || (settings.limit > 0 && bet > settings.limit)) {
            Toast.makeText(dialog.getContext(), "Mức cược không hợp lệ", Toast.LENGTH_SHORT).show();
            return;
        }
        SocketClient.getInstance().send("{\"evt\":\"setting\",\"M\":" + bet + ",\"R\":" + settings.getRuleType() + "}");
        // The dialog closes only after a send; on an invalid stake it stays open for another try.
        dialog.dismiss();
    }
}
