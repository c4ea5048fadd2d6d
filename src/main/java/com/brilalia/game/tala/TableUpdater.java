/*
 * Queues each server line for the table and wakes TableBinder's worker to take it.
 */
package com.brilalia.game.tala;

import com.brilalia.network.SocketClient;

/** Takes the server's lines for the table (on the reader thread) into its event queue. */
final class TableUpdater implements SocketClient.TableEvents {
    private final PlayingTableTala table;

    TableUpdater(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void onEvent(String line) {
        // The line is queued and the worker notified under workerLock, so the worker cannot miss a
        // line between its empty check and its wait.
        synchronized (table.workerLock) {
            table.queueEvent(line);
            table.workerLock.notifyAll();
        }
    }
}
