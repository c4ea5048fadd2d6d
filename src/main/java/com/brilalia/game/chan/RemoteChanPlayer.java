/*
 * Adds nothing to the seat base: the hidden hand keeps the base's takeFromHand and countInHand.
 */
package com.brilalia.game.chan;

/** Another player at the table: its hand is hidden, its plays come from the server. */
final class RemoteChanPlayer extends ChanPlayer {
    RemoteChanPlayer(PlayingTableChan table, String name, int userId, int money, int level, boolean ready,
            int avatarIndex, String avatarUrl, String avatarFile) {
        super(table, name, userId, money, level, ready, avatarIndex, avatarUrl, avatarFile);
    }

    /** A player the table seats without the own player's check of its name. */
    RemoteChanPlayer(PlayingTableChan table, String name, int userId, int money, int level, boolean ready,
            int avatarIndex, String avatarUrl, String avatarFile, byte unused) {
        this(table, name, userId, money, level, ready, avatarIndex, avatarUrl, avatarFile);
    }
}
