/*
 * Holds the linvite array until run, then passes it unchanged to the table's showPlayerList; the
 * array is not read here.
 */
package com.brilalia.game.bacay;

import org.json.JSONArray;

/** "linvite": the players one may invite to the table. */
final class PlayerListTask implements Runnable {
    private final PlayingTableBacay table;
    private final JSONArray players;

    PlayerListTask(PlayingTableBacay table, JSONArray players) {
        this.table = table;
        this.players = players;
    }

    @Override
    public void run() {
        table.showPlayerList(players);
    }
}
