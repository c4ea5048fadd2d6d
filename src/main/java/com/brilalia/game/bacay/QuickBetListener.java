/*
 * Sends a preset amount as it is: unlike the typed field, it is not compared with the stake or
 * with the player's money before the bet goes out.
 */
package com.brilalia.game.bacay;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.brilalia.logic.TableRequest;
import com.vn.bai0102.xocdia.R;

/** A quick amount of the bet dialog: bets it; the dialog and the bet button close. */
final class QuickBetListener implements View.OnClickListener {
    private final PlayingTableBacay table;
    private final Dialog dialog;
    private final int amount;

    QuickBetListener(PlayingTableBacay activity, PlayingTableBacay table, Dialog dialog, int amount) {
        this.table = table;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("bet", "M", amount);
        // Dismissing the dialog and disabling the bet button follow the request, in the same order
        // as the typed path.
        dialog.dismiss();
        PlayingTableBacay.disableButton(table, (Button) table.findViewById(R.id.btnDatCuoc), false);
    }
}
