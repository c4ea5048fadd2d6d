/*
 * Turns a tap on a row of the lobby's table list into a join, passing the row position straight
 * through as an index into User.tables.
 */
package com.brilalia.activity;

import android.view.View;
import android.widget.AdapterView;

/** A table of the lobby's list: joins it. */
final class TableClickListener implements AdapterView.OnItemClickListener {
    private final LobbyRoomActivity lobby;

    TableClickListener(LobbyRoomActivity lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row id is ignored; only the position is used.
        lobby.joinTable(position);
    }
}
