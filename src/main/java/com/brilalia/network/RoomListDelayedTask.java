package com.brilalia.network;

/** The rooms came ("2"/"getLR"): the lobby's progress indicator goes. */
final class RoomListDelayedTask extends SelectRoomTask {
}
