/*
 * Sends lb to show the own cards, then hands both the flip and the peek buttons to disableButton,
 * since nothing is left hidden to peek at once the cards are shown.
 */
package com.brilalia.game.bacay;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** "Lật bài": shows the own cards to the table (the server answers with "lb"). */
final class FlipButtonListener implements View.OnClickListener {
    private final PlayingTableBacay table;

    FlipButtonListener(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("lb");
        PlayingTableBacay.disableButton(table, table.flipButton, false);
        PlayingTableBacay.disableButton(table, table.peekButton, false);
    }
}
