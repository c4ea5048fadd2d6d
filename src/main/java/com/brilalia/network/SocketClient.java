/*
 * Keeps one socket to the game server, reading lines on a daemon thread and writing through a
 * single-thread executor. Each line goes first to ServerEventHandler, then to the table
 * dispatcher, or into tableLines when a table was asked for with awaitTable but no dispatcher is
 * set yet. setTableEvents hands those queued lines on from a drain thread before later lines reach
 * the dispatcher directly. Static table state is guarded by the class lock, while the socket and
 * writer are guarded by the instance lock.
 */
package com.brilalia.network;

import android.util.Log;

import com.common.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The connection to the game server: UTF-8 JSON objects, one per line, both ways. A reader thread
 * hands each line to ServerEventHandler (login and lobby events) and to the current table's own
 * dispatcher, when a table has set one. The lines that come after a join or create request and
 * before the table's screen has set its dispatcher wait for it.
 */
public class SocketClient {
    /** The game server, "host:port"; the setting "game.server" points it at a server. */
    public static String address = System.getProperty("game.server", "localhost:8686");

    /** What a table screen gives to receive the table events. */
    public interface TableEvents {
        /**
         * Called on the reader or drain thread, never while the class lock is held.
         */
        void onEvent(String line);
    }

    /** The current table's dispatcher, or null outside a table; a table sets it with setTableEvents. */
    public static TableEvents tableEvents;

    /** The lines of the table asked for that no table has taken yet; null when none is asked for. */
    private static List<String> tableLines;
    /** True while the waiting lines are handed to the table's dispatcher set at the time. */
    private static boolean draining;

    /**
     * Created lazily in getInstance; the class lock makes the creation happen once.
     */
    private static SocketClient instance;

    /**
     * One thread keeps sends in call order.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private Socket socket;
    private Writer out;

    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    public synchronized boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    /** Connects to address and starts the reader; blocks, so it runs off the UI thread. */
    public synchronized void connect() throws IOException {
        if (isConnected()) {
            return;
        }
        // The port is after the last colon, so "localhost:8686" gives host localhost and port
        // 8686; the address must contain a colon.
        int colon = address.lastIndexOf(':');
        final Socket connected = new Socket();
        // The connect timeout is five seconds; socket is assigned only after the connection
        // succeeds, so a failed connect leaves isConnected false.
        connected.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 5000);
        socket = connected;
        out = new OutputStreamWriter(connected.getOutputStream(), StandardCharsets.UTF_8);
        // The reader gets this socket, not the field, so it can later tell whether it is still the
        // current connection.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(connected);
            }
        }, "server-reader");
        // Daemon, so the reader does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket from) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                Logger.log(Log.DEBUG, "network", "<< " + line);
                // A failing event is logged and the loop goes on, so one bad line does not end the
                // connection.
                try {
                    ServerEventHandler.handleEvent(line);
                } catch (RuntimeException e) {
                    Logger.log(Log.ERROR, "network", "event failed: " + e);
                }
                TableEvents table;
                synchronized (SocketClient.class) {
                    // While draining, new lines are queued behind the waiting ones to keep their
                    // order: with three lines waiting and a fourth arriving mid-drain, the fourth
                    // is delivered fourth.
                    table = draining ? null : tableEvents;
                    // With no dispatcher and no table asked for, the line reaches only
                    // ServerEventHandler.
                    if (table == null && tableLines != null) {
                        tableLines.add(line);
                    }
                }
                // Delivered outside the class lock, so the dispatcher may call setTableEvents
                // without deadlock.
                if (table != null) {
                    deliver(table, line);
                }
            }
        } catch (IOException e) {
            Logger.log(Log.INFO, "network", "connection ended: " + e.getMessage());
        }
        synchronized (this) {
            // Cleared only if no newer connection has replaced it meanwhile.
            if (socket == from) {
                socket = null;
            }
        }
    }

    /** A table is asked for (a join or create request follows): its lines wait for its screen from now on. */
    public static synchronized void awaitTable() {
        // Must run before the join or create request is sent, so that no table line arrives before
        // the list exists.
        tableLines = new ArrayList<String>();
    }

    /**
     * The table's dispatcher takes the table events from now on, first those that came since the
     * table was asked for, on a thread of their own, in order; a dispatcher set while they are handed
     * on takes the rest of them.
     */
    public static void setTableEvents(final TableEvents table) {
        synchronized (SocketClient.class) {
            tableEvents = table;
            // With nothing waiting, the dispatcher takes lines directly; a drain already running
            // picks up the new dispatcher on its next line.
            if (tableLines == null || draining) {
                return;
            }
            draining = true;
        }
        Thread drain = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each line is taken under the lock and delivered outside it, so the reader can
                // keep appending meanwhile.
                while (true) {
                    String line;
                    TableEvents to;
                    synchronized (SocketClient.class) {
                        to = tableEvents;
                        // Setting the list to null under the same lock the reader checks means it
                        // switches to direct delivery with no line lost in between; a null
                        // dispatcher discards what is left.
                        if (tableLines.isEmpty() || to == null) {
                            tableLines = null;
                            draining = false;
                            return;
                        }
                        line = tableLines.remove(0);
                    }
                    deliver(to, line);
                }
            }
        }, "table-lines");
        drain.setDaemon(true);
        drain.start();
    }

    /** One table line to the table's dispatcher; a line it fails on is logged, and the next lines still come. */
    private static void deliver(TableEvents table, String line) {
        try {
            table.onEvent(line);
        } catch (RuntimeException e) {
            Logger.log(Log.ERROR, "network", "table event failed: " + e);
        }
    }

    /** Sends one JSON object; sending happens on a thread of its own, in order. */
    public void send(final String json) {
        // Runs on the writer thread; the instance lock keeps disconnect from closing the socket
        // mid-write and lets connect run again after a drop.
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (SocketClient.this) {
                        if (!isConnected()) {
                            // Reconnects lazily, so the first send after a drop opens a new
                            // connection.
                            connect();
                        }
                        Logger.log(Log.DEBUG, "network", ">> " + json);
                        // The newline ends the object, as the reader expects one object per line.
                        out.write(json + "\n");
                        out.flush();
                    }
                } catch (IOException e) {
                    // A failed send is only logged; the message is not retried.
                    Logger.log(Log.ERROR, "network", "send failed: " + e.getMessage());
                }
            }
        });
    }

    /** The table list of the room entered is in User.tables ("selectR"). */
    public void onTableListReady() {
        Logger.log(Log.DEBUG, "network", "tables ready: " + com.brilalia.logic.User.getInstance().tables.length);
    }

    public synchronized void disconnect() {
        if (socket != null) {
            try {
                // Closing ends the reader's readLine, and since socket is then null, the reader's
                // own clearing is skipped.
                socket.close();
            } catch (IOException e) {
                Logger.log(Log.WARN, "network", "close failed: " + e.getMessage());
            }
            socket = null;
        }
    }
}
