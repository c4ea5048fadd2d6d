/*
 * Applies the server's table settings to the current table through updateTableProps; if any field
 * is missing or mistyped, the exception is printed and nothing is applied.
 */
package com.brilalia.game.bacay;

import org.json.JSONException;
import org.json.JSONObject;

/** The owner's table settings as the server sends them on ("setting"): stake M, rule R, limit L, multiple X. */
final class TableSettingTask implements Runnable {
    private final JSONObject data;

    TableSettingTask(JSONObject data) {
        this.data = data;
    }

    @Override
    public void run() {
        try {
            int stake = data.getInt("M");
            // The third argument is the stake times X: M 1000 with X 5 passes 5000.
            PlayerHand.getPlayingTable().updateTableProps(stake, data.getInt("L"), stake * data.getInt("X"), data.getInt("R"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
