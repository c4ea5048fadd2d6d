package com.welvovex.game;

import android.view.View;

import org.json.JSONObject;

/** Sends the invite of one player of the invite list. */
class InviteTask implements Runnable {
    private final JSONObject player;

    InviteTask(View.OnClickListener listener, JSONObject player) {
        this.player = player;
    }

    @Override
    public void run() {
        TableController.send("invite", "N", player.optString("N"));
    }
}
