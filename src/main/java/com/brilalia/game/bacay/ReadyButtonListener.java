/*
 * After sending rtable, hides the ready button and cancels the ready countdown; the null check
 * covers a table with no countdown object.
 */
package com.brilalia.game.bacay;

import android.view.View;

/** The own player is ready: the button and the ready countdown go. */
final class ReadyButtonListener implements View.OnClickListener {
    private final PlayingTableBacay table;

    ReadyButtonListener(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        PlayerInfo.sendReady();
        table.readyButton.setVisibility(View.INVISIBLE);
        if (table.countdown != null) {
            table.countdown.cancel();
        }
    }
}
