/*
 * Reads only the name; a missing "N" gives an empty name, and toString returns it for list
 * display.
 */
package com.brilalia.logic;

import org.json.JSONObject;

/** A player of the friend lists ("lFriends", "lrFriends"): its name "N". */
public final class FriendInfo {
    public final String name;

    public FriendInfo(JSONObject json) {
        name = json.optString("N");
    }

    @Override
    public String toString() {
        return name;
    }
}
