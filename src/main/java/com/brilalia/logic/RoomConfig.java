/*
 * Reads one room kind from its JSON entry: "type" and "min" are required, and a missing one makes
 * the constructor throw JSONException, while every other key falls back to a default.
 */
package com.brilalia.logic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A kind of room of a game ("normal" or "vip"): the money a player needs to enter it (maximum 0 or
 * less: no upper limit), its game server ("host:port", defaultAddress when not given) and its settings.
 */
public class RoomConfig {
    public final boolean enabled;
    public final String type;
    public final int minimum;
    public final int maximum;
    /** The room's own settings, as the config gives them ("settings", a JSON text). */
    public final String settings;
    public final String address;

    RoomConfig(JSONObject json, String defaultAddress) throws JSONException {
        enabled = json.optBoolean("enabled", true);
        type = json.getString("type");
        minimum = json.getInt("min");
        // optInt gives 0 when "max" is absent, which counts as no upper limit.
        maximum = json.optInt("max");
        settings = json.optString("settings", "{}");
        address = json.optString("address", defaultAddress);
    }
}
