/*
 * Sends a "kick" event naming the player captured at construction; the table argument is not kept.
 */
package com.brilalia.game.lieng;

import android.view.View;

import com.brilalia.network.SocketClient;

import org.json.JSONObject;

/** The host's long press on another seat: that player is put out of the table. */
final class PlayerLongClickListener implements View.OnLongClickListener {
    private final PlayerModel player;

    PlayerLongClickListener(PlayTableLieng table, PlayerModel player) {
        this.player = player;
    }

    @Override
    public boolean onLongClick(View view) {
        // JSONObject.quote adds the quotes and escapes the name, so a name holding quotes or
        // backslashes still gives valid JSON.
        SocketClient.getInstance().send("{\"evt\":\"kick\",\"N\":" + JSONObject.quote(player.getName()) + "}");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
