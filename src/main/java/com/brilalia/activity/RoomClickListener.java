/*
 * Holds a room's index in the lobby's current list and hands it back to the lobby, which makes the
 * money check and sends "selectR".
 */
package com.brilalia.activity;

import android.view.View;

/** A room's button in the lobby: enters the room. */
final class RoomClickListener implements View.OnClickListener {
    private final LobbyRoomActivity lobby;
    /**
     * This is an index into User.rooms, not a room id.
     */
    private final int room;

    RoomClickListener(LobbyRoomActivity lobby, int room) {
        this.lobby = lobby;
        this.room = room;
    }

    @Override
    public void onClick(View view) {
        lobby.selectRoom(room);
    }
}
