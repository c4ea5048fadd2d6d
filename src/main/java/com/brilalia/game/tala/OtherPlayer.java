/*
 * A player other than the own one; all of its behaviour comes from TalaPlayer.
 */
package com.brilalia.game.tala;

/** Another player at the table: its hand is face down, shown as a count. */
final class OtherPlayer extends TalaPlayer {
    OtherPlayer(PlayingTableTala table, String name, int money, int lq, int vip, boolean ready,
            int avatarIndex, String url, String ipAddress) {
        super(table, name, money, lq, vip, ready, avatarIndex, url, ipAddress);
    }

    /** A player the table lists without seating it as the own player, even under the own name. */
    OtherPlayer(PlayingTableTala table, String name, int money, int lq, int vip, boolean ready,
            int avatarIndex, String url, String ipAddress, byte unused) {
        // Delegates to the main constructor with the same arguments except the byte.
        this(table, name, money, lq, vip, ready, avatarIndex, url, ipAddress);
    }
}
