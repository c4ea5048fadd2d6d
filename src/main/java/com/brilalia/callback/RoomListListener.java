/*
 * A single callback; the lobby implements it by rebuilding a button for each room.
 */
package com.brilalia.callback;

/** A lobby: shows the rooms of User.rooms ("2"/"getLR"). */
public interface RoomListListener {
    void updateRoomButtons();
}
