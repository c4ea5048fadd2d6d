/*
 * Declining sends nothing: the click only dismisses the offer dialog kept by DialogClickListener,
 * so no fb request leaves this client.
 */
package com.brilalia.game.bacay;

import android.view.View;

import com.brilalia.ui.dialogs.DialogClickListener;
import com.brilalia.ui.dialogs.MessageDialog;

/** Declines an offered border bet: the offer closes, nothing is bet. */
final class BorderBetDeclineListener extends DialogClickListener {
    BorderBetDeclineListener(PlayingTableBacay table, MessageDialog dialog) {
        super(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
