/*
 * Shows the event's "data" text; a missing field gives "" and nothing is shown.
 */
package com.brilalia.network;

import org.json.JSONObject;

/** "10": a notice of the server, its "data". */
final class Evt10Task extends AlertTask {
    Evt10Task(JSONObject json) {
        super(json.optString("data"));
    }
}
