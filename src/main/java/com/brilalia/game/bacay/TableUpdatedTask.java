/*
 * Runs exactly as TableCreatedTask; only the type differs, naming the stable event.
 */
package com.brilalia.game.bacay;

import org.json.JSONObject;

/** The table sent again ("stable"): on joining it, or when its players changed. */
final class TableUpdatedTask extends TableCreatedTask {
    TableUpdatedTask(JSONObject data) {
        super(data);
    }
}
