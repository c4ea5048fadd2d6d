/*
 * A single callback; the lobby implements it by rebuilding its list of table rows.
 */
package com.brilalia.callback;

/** A lobby: shows the tables of User.tables ("3"/"selectR"). */
public interface TableListListener {
    void refreshTables();
}
