/*
 * Calls exitTable on the table it was made with; when that happens is up to whoever posts it.
 */
package com.brilalia.game.chan;

/** After the notice that the player was put out of the table: it leaves the table. */
final class KickOutRunnable implements Runnable {
    private final PlayingTableChan table;

    KickOutRunnable(PlayingTableChan table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.exitTable();
    }
}
