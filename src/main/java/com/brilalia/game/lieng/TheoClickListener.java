/*
 * Hides the raise bar, then sends one of three events, chosen from the button label and the bar's
 * progress as SeekBarListener left them.
 */
package com.brilalia.game.lieng;

import android.view.View;

import com.brilalia.network.SocketClient;

/** The bar's button: all in, a bet of the call plus the raise, or a call; the server answers "bm". */
final class TheoClickListener implements View.OnClickListener {
    private final PlayTableLieng table;

    TheoClickListener(PlayTableLieng table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        table.seekbarLayout.setVisibility(View.INVISIBLE);
        // Compares against the literal all-in label, so it must stay identical to the text
        // SeekBarListener sets.
        if (table.theoButton.getText().toString().equals("Tố Tất Cả")) {
            SocketClient.getInstance().send("{\"evt\":\"allin\"}");
        } else if (table.seekBar.getProgress() > 0) {
            // Sends the same amount the bar shows; e.g. a call of 200 plus progress 300 sends M
            // 500.
            SocketClient.getInstance().send("{\"evt\":\"bet\",\"M\":" + (table.stakeDifference + table.seekBar.getProgress()) + "}");
        } else {
            SocketClient.getInstance().send("{\"evt\":\"call\"}");
        }
    }
}
