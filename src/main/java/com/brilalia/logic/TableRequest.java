/*
 * Builds {"evt":evt} plus the given key and value pairs and sends its text through SocketClient.
 */
package com.brilalia.logic;

import com.brilalia.network.SocketClient;

import org.json.JSONException;
import org.json.JSONObject;

/** A request to the game server (a table's, a dialog's, the session's): {"evt":evt} with the given keys and values. */
public final class TableRequest {
    private TableRequest() {
    }

    /** pairs: key, value, key, value... */
    public static void send(String evt, Object... pairs) {
        try {
            JSONObject json = new JSONObject().put("evt", evt);
            // pairs must have an even length with String keys: an odd count fails on pairs[i + 1],
            // and a key that is not a String fails the cast. A repeated key keeps its last value.
            // Example: send("chat","T",1,"Data","hi") sends evt "chat" with T 1 and Data "hi".
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
            SocketClient.getInstance().send(json.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
