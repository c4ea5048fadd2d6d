/*
 * Sends a take request when the offered discard is clicked.
 */
package com.brilalia.game.tala;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** The card just discarded, when the own player may take it. */
final class TakeCardClickListener implements View.OnClickListener {
    private final OwnPlayer player;

    TakeCardClickListener(OwnPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // Only the view offered on the own turn counts, and only before drawing; any other click
        // does nothing.
        if (player.mustDraw && player.offered == view) {
            TableRequest.send("ac");
        }
    }
}
