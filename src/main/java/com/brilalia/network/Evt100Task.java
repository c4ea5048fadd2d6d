/*
 * Shows the event's "data" text; a missing field gives "" and nothing is shown.
 */
package com.brilalia.network;

import org.json.JSONObject;

/** "100": a notice of the server, its "data". */
final class Evt100Task extends AlertTask {
    Evt100Task(JSONObject json) {
        super(json.optString("data"));
    }
}
