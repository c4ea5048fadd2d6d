/*
 * Accepts a border-bet offer: the click first dismisses the MessageDialog kept by
 * DialogClickListener, then sends fb with the proposer's name and the amount fixed when the offer
 * dialog was built.
 */
package com.brilalia.game.bacay;

import android.view.View;

import com.brilalia.logic.TableRequest;
import com.brilalia.ui.dialogs.DialogClickListener;
import com.brilalia.ui.dialogs.MessageDialog;

/** Accepts the border bet that proposer offered: {"evt":"fb","N":proposer,"M":amount}. */
final class BorderBetAcceptListener extends DialogClickListener {
    private final String proposer;
    private final int amount;

    BorderBetAcceptListener(PlayingTableBacay table, MessageDialog dialog, String proposer, int amount) {
        super(dialog);
        this.proposer = proposer;
        this.amount = amount;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        TableRequest.send("fb", "N", proposer, "M", amount);
    }
}
