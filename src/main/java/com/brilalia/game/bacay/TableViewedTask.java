/*
 * Runs exactly as TableCreatedTask, on the data of a watched table.
 */
package com.brilalia.game.bacay;

import org.json.JSONObject;

/** A table the player watches ("vtable"). */
final class TableViewedTask extends TableCreatedTask {
    TableViewedTask(JSONObject data) {
        super(data);
    }
}
