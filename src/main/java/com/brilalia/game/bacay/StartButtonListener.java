/*
 * Sends start and hides the start button at once, without waiting for the server, so a second
 * press cannot send start again.
 */
package com.brilalia.game.bacay;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** The owner starts the round. */
final class StartButtonListener implements View.OnClickListener {
    private final PlayingTableBacay table;

    StartButtonListener(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("start");
        table.startButton.setVisibility(View.INVISIBLE);
    }
}
