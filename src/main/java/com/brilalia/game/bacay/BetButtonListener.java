/*
 * Opens the table's bet dialog when the bet button is clicked, leaving everything to
 * showQuickSendDialog; this listener holds only the table.
 */
package com.brilalia.game.bacay;

import android.view.View;

/** "Đặt cược": the bet dialog, with quick amounts and a typed one. */
final class BetButtonListener implements View.OnClickListener {
    private final PlayingTableBacay table;

    BetButtonListener(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        table.showQuickSendDialog();
    }
}
