package com.welvovex.game;

import com.brilalia.network.SocketClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.brilalia.test.Screens;

/** The game server's end of the client's connection in a test: it keeps what the client sends and sends table events. */
final class TableServer {
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    private Writer out;

    /** Points SocketClient at a new server and connects it, as joining a table from the lobby does. */
    TableServer() throws Exception {
        final ServerSocket server = new ServerSocket(0);
        SocketClient.getInstance().disconnect();
        SocketClient.address = "127.0.0.1:" + server.getLocalPort();
        SocketClient.getInstance().send("{\"evt\":\"jtable\",\"id\":7}");
        Socket socket = server.accept();
        server.close();
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        received.add(line);
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        next();
    }

    /**
     * Sends table events (JSON lines, ' for ") and lets the screen handle them: waits until the
     * table's dispatcher has had each, then runs the main looper.
     */
    void send(String... lines) throws IOException {
        final SocketClient.TableEvents table = SocketClient.tableEvents;
        final AtomicInteger delivered = new AtomicInteger();
        SocketClient.tableEvents = new SocketClient.TableEvents() {
            @Override
            public void onEvent(String line) {
                table.onEvent(line);
                delivered.incrementAndGet();
            }
        };
        for (String line : lines) {
            out.write(line.replace('\'', '"') + "\n");
        }
        out.flush();
        for (int i = 0; i < 100 && delivered.get() < lines.length; i++) {
            Screens.settle(20);
        }
        SocketClient.tableEvents = table;
        Screens.settle(0);
    }

    /** The next line the client sent, within 3 s. */
    String next() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            String line = received.poll(100, TimeUnit.MILLISECONDS);
            if (line != null) {
                return line;
            }
            Screens.settle(0);
        }
        return null;
    }
}
