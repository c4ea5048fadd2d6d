/*
 * Carries one server line and a table as a Runnable; whoever posts it gets handleEvent called with
 * that line when it runs.
 */
package com.brilalia.game.binh;

/** Hands one line of the game server to the Mậu Binh table on its UI thread. */
final class TableEventTask implements Runnable {
    private final PlayingTableBinh table;
    private final String line;

    TableEventTask(PlayingTableBinh table, String line) {
        this.table = table;
        this.line = line;
    }

    @Override
    public void run() {
        table.handleEvent(line);
    }
}
