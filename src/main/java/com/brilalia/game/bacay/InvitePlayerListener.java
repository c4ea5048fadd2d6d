/*
 * Sends only linvite; nothing changes on screen until the server's list arrives and PlayerListTask
 * passes it to showPlayerList.
 */
package com.brilalia.game.bacay;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Asks the server for the players one may invite; the list comes back as "linvite" (showPlayerList). */
final class InvitePlayerListener implements View.OnClickListener {
    InvitePlayerListener(PlayingTableBacay table) {
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("linvite");
    }
}
