/*
 * Sends a bare "linvite" request on click; the table passed in is ignored, and nothing shows until
 * the answer arrives.
 */
package com.brilalia.game.chan;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Asks for the players one may invite; the list comes back as "linvite" (showPlayerList). */
final class InviteClickListener implements View.OnClickListener {
    InviteClickListener(PlayingTableChan table) {
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("linvite");
    }
}
