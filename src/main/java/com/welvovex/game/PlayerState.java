package com.welvovex.game;

/** Where the local player stands at a GameActivity table. */
public enum PlayerState {
    /** Watching the table without a seat. */
    VIEWING,
    /** Seated, between games. */
    WAITING,
    /** Seated in a running game. */
    PLAYING
}
