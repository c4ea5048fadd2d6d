/*
 * Every tap sends a bet event carrying the stake fixed at construction, e.g. {"evt":"bet","M":500}
 * for a stake of 500.
 */
package com.brilalia.logic;

import android.view.View;

import com.brilalia.network.SocketClient;

/** A table's action button: bets the table's current stake. */
final class ButtonClickListener implements View.OnClickListener {
    private final int stake;

    ButtonClickListener(ChatGameActivity activity, int stake) {
        this.stake = stake;
    }

    @Override
    public void onClick(View view) {
        SocketClient.getInstance().send("{\"evt\":\"bet\",\"M\":" + stake + "}");
    }
}
