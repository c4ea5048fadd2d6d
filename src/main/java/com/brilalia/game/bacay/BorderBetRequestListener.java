/*
 * Proposes a border bet to the tapped seat: the click closes the popup, then sends pb with the
 * popup's playerName and the table's bet as read at click time, so a changed stake is what gets
 * offered.
 */
package com.brilalia.game.bacay;

import android.app.Dialog;
import android.view.View;

import com.brilalia.logic.TableRequest;
import com.brilalia.ui.dialogs.DialogClickListener;

/** Offers the player of the popup a border bet of the table's stake: {"evt":"pb","NN":name,"M":stake}. */
final class BorderBetRequestListener extends DialogClickListener {
    private final PlayerActionDialog playerDialog;

    BorderBetRequestListener(PlayerActionDialog playerDialog, Dialog dialog) {
        super(dialog);
        this.playerDialog = playerDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        TableRequest.send("pb", "NN", playerDialog.playerName, "M", playerDialog.activity.bet);
    }
}
