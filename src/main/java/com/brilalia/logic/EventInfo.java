/*
 * Keeps the server's JSON object unparsed; readers take their fields from data themselves.
 */
package com.brilalia.logic;

import org.json.JSONObject;

/** An event of the game that the server announces ("16"), as the server sent it. */
public class EventInfo {
    public final JSONObject data;

    public EventInfo(JSONObject data) {
        this.data = data;
    }
}
