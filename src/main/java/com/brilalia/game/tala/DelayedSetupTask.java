/*
 * When posted, runs TableHandlerCallback.seatOwnPlayer for the table, so the own player gets a
 * seat even without a seating event.
 */
package com.brilalia.game.tala;

/** Once the screen has settled: the own player sits down if no event has seated it yet. */
final class DelayedSetupTask implements Runnable {
    private final PlayingTableTala table;

    DelayedSetupTask(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void run() {
        TableHandlerCallback.seatOwnPlayer(table);
    }
}
