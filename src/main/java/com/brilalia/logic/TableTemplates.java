/*
 * Builds fixed table lists for each game id from two JSON texts, once, when the class loads;
 * callers read templates by game id and pick the entry for the player's level.
 */
package com.brilalia.logic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The tables that a room of each game lists (no server message sends them): by game id, one entry
 * per level (User.levelIndex 1, 2, 3), each a map of stake (mark) to the number of its tables.
 */
public final class TableTemplates {
    public static final Map<Integer, JSONArray> templates = new HashMap<Integer, JSONArray>();

    private static final String CARDS = "[{\"100\":2,\"500\":2,\"1000\":2},{\"5000\":2,\"10000\":2,\"20000\":1},{\"50000\":2,\"100000\":2}]";
    private static final String XOC_DIA = "[{\"1000\":3},{\"10000\":3},{\"100000\":2}]";

    static {
        try {
            for (int gameId : new int[] {8002, 8003, 8004, 8005, 8006, 8007, 8008, 8010, 8012}) {
                // Each game gets its own parsed copy, so a change to one game's array leaves the
                // others as they are.
                templates.put(gameId, new JSONArray(CARDS));
            }
            // Example: level 2 in one of the card games reads the second entry,
            // {"5000":2,"10000":2,"20000":1}, which is five tables at three stakes.
            templates.put(8013, new JSONArray(XOC_DIA));
        } catch (JSONException e) {
            // The exception is rethrown unchecked because a static initializer may not throw a
            // checked one.
            throw new IllegalStateException(e);
        }
    }

    private TableTemplates() {
    }
}
