/*
 * Sends the bare "start" event on a tap; the table argument is not kept and nothing is checked
 * first.
 */
package com.brilalia.game.lieng;

import android.view.View;

import com.brilalia.network.SocketClient;

/** Starts the round. */
final class StartClickListener implements View.OnClickListener {
    StartClickListener(PlayTableLieng table) {
    }

    @Override
    public void onClick(View view) {
        SocketClient.getInstance().send("{\"evt\":\"start\"}");
    }
}
