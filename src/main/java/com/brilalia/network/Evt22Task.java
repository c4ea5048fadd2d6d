/*
 * Handled like "20": the screen in front leaves its loading state.
 */
package com.brilalia.network;

import org.json.JSONArray;

/** "22": a page of a list came. */
final class Evt22Task extends Evt20Task {
    Evt22Task(JSONArray data, int page) {
        super(data, page);
    }
}
