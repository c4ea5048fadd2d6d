/*
 * Sends the bare "ltable" event on every tap; it keeps no state, so each tap sends the same
 * request.
 */
package com.brilalia.game.lieng;

import android.view.View;

import com.brilalia.network.SocketClient;

/** Leaves the table; the server answers "ltable" (at once while waiting, after the round while playing). */
final class LeaveClickListener implements View.OnClickListener {
    LeaveClickListener(PlayTableLieng table) {
    }

    @Override
    public void onClick(View view) {
        SocketClient.getInstance().send("{\"evt\":\"ltable\"}");
    }
}
