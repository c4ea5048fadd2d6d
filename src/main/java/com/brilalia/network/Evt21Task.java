/*
 * Handled like "20": the screen in front leaves its loading state.
 */
package com.brilalia.network;

import org.json.JSONArray;

/** "21": a page of a list came. */
final class Evt21Task extends Evt20Task {
    Evt21Task(JSONArray data, int page) {
        super(data, page);
    }
}
