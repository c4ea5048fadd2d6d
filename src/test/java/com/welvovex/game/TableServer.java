/*
 * Starts a game server from a script and connects the shared socket client to it. send pushes
 * event lines and blocks until the client's table dispatcher has handled them, and next returns
 * the client's outgoing lines in order. Create it first, interleave send and next, and close it
 * last.
 */
package com.welvovex.game;

import com.brilalia.network.SocketClient;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.GameServer;

/** The stand-in game server for a table test: what the client sent, and table events sent so that the screen has handled them. */
final class TableServer {
    private final GameServer server;
    /**
     * Index of the next received line that next returns; it only grows, so no line is returned
     * twice.
     */
    private int read;

    /** Starts the stand-in with a script (or none) and connects the client to it. */
    TableServer(String script) throws Exception {
        server = GameServers.serveFile(script);
        SocketClient.getInstance().connect();
    }

    /** Sends table events (JSON lines, ' for ") and waits until the table's dispatcher has had each, then runs the main looper. */
    void send(String... lines) {
        final SocketClient.TableEvents table = SocketClient.tableEvents;
        final AtomicInteger delivered = new AtomicInteger();
        // Wraps the current dispatcher so each event is handled as before and also counted; the
        // original is put back once the wait ends.
        SocketClient.tableEvents = new SocketClient.TableEvents() {
            @Override
            public void onEvent(String line) {
                table.onEvent(line);
                delivered.incrementAndGet();
            }
        };
        for (String line : lines) {
            server.send(line.replace('\'', '"'));
        }
        // Polls at most 100 times 20 ms, about 2 s, and stops early once the handled count reaches
        // the number of lines sent.
        for (int i = 0; i < 100 && delivered.get() < lines.length; i++) {
            Screens.settle(20);
        }
        SocketClient.tableEvents = table;
        Screens.settle(0);
    }

    /** The next line the client sent, within 3 s, or null. */
    String next() {
        // 150 waits of 20 ms make up the 3 s limit.
        for (int i = 0; i < 150 && server.received.size() <= read; i++) {
            Screens.settle(20);
        }
        return server.received.size() > read ? server.received.get(read++) : null;
    }

    void close() throws Exception {
        server.close();
    }
}
