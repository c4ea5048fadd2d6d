/*
 * Sends the bare "linvite" event on every tap, asking the server for the players one may invite;
 * the table argument is not kept.
 */
package com.brilalia.game.lieng;

import android.view.View;

import com.brilalia.network.SocketClient;

/** Asks for the players one may invite; the answer "linvite" shows them (showPlayerList). */
final class InviteClickListener implements View.OnClickListener {
    InviteClickListener(PlayTableLieng table) {
    }

    @Override
    public void onClick(View view) {
        SocketClient.getInstance().send("{\"evt\":\"linvite\"}");
    }
}
