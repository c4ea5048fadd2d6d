/*
 * When run, only redraws every seat through refreshPlayers; what each seat then shows is decided
 * there.
 */
package com.brilalia.game.bacay;

/** Every card of "lc" is on its way: the own cards and the others' backs show, flip and "nặn bài" open. */
final class DealRevealTask implements Runnable {
    private final PlayingTableBacay table;

    DealRevealTask(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.refreshPlayers();
    }
}
