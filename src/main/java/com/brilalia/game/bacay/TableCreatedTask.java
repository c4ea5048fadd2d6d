/*
 * Applies a table description from the server to the screen returned by
 * PlayerHand.getPlayingTable, then redraws its players.
 */
package com.brilalia.game.bacay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's table ("ctable", and as its subclasses "vtable", "stable"): the table's name (N),
 * stake (M), id, rule (R), multiple of the stake (X) and stake limit (L) show with its players.
 */
class TableCreatedTask implements Runnable {
    private final JSONObject data;

    TableCreatedTask(JSONObject data) {
        this.data = data;
    }

    @Override
    public void run() {
        PlayingTableBacay table = PlayerHand.getPlayingTable();
        try {
            table.setTableInfo(data.getString("N"), data.getInt("M"), data.getInt("id"), data.getInt("R"),
                    data.getInt("X"), data.getInt("L"));
        } catch (JSONException e) {
            // A missing or mistyped field skips setTableInfo, yet refreshPlayers below still runs
            // with the earlier table info.
            e.printStackTrace();
        }
        table.refreshPlayers();
    }
}
