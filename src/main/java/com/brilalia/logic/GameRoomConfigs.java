/*
 * Parses one game's entry: the id, and each object of "configs" as a RoomConfig. A missing key or
 * a non-object entry makes the constructor throw JSONException.
 */
package com.brilalia.logic;

import com.brilalia.network.SocketClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The room configs of one game: {"gameid":id,"configs":[RoomConfig...]}; a config without address uses the current server. */
public class GameRoomConfigs {
    public final int gameId;
    public final List<RoomConfig> configs = new ArrayList<RoomConfig>();

    public GameRoomConfigs(JSONObject json) throws JSONException {
        gameId = json.getInt("gameid");
        JSONArray list = json.getJSONArray("configs");
        for (int i = 0; i < list.length(); i++) {
            // The current SocketClient.address is read at parse time and handed to each config.
            configs.add(new RoomConfig(list.getJSONObject(i), SocketClient.address));
        }
    }
}
