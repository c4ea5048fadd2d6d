/*
 * Stand-in game server (not part of the app). It plays the game server that the app's SocketClient
 * talks to: UTF-8 JSON objects, one per line, both ways, each with "evt". It prints every line a
 * client sends, answers the login and the lobby's requests in the shapes that ServerEventHandler
 * reads, and sends the lines of a script that the person running it writes. It holds no game rules.
 *
 * java stubs/server/GameServer.java PORT [SCRIPT]      (lines typed on its input go to every client)
 *
 * Built-in answers: "login" -> "0" (the login record, named after "U"); "7" -> {"evt":"7","data":"0"};
 * "1" -> the levels; "getLR" (or "2") -> the rooms; "selectR" (or "3") -> {"evt":"selectR"}.
 * Script: blocks of lines, each ended by a blank line; "#" starts a comment.
 *   on <evt>     the lines below are sent when a client sends a message with that evt (instead of
 *                the built-in answer to it); "on connect": sent to each client that connects
 *   sleep <ms>   waits between two lines
 *   ${key}       in a line: that key's value in the client's message (a string without its quotes)
 */
package stubs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer implements Closeable {
    private static final String LEVELS = "[{\"Id\":1,\"Name\":\"Sơ cấp\",\"MinMark\":100,\"MaxMark\":1000},"
            + "{\"Id\":2,\"Name\":\"Trung cấp\",\"MinMark\":5000,\"MaxMark\":20000},"
            + "{\"Id\":3,\"Name\":\"Cao cấp\",\"MinMark\":50000,\"MaxMark\":100000}]";
    private static final String[] ROOMS = {"Sơ cấp", "Trung cấp", "VIP"};

    private final ServerSocket server;
    private final Map<String, List<String>> script;
    private final List<Client> clients = new CopyOnWriteArrayList<Client>();
    /** Every line the clients sent, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private GameServer(int port, Map<String, List<String>> script) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.script = script;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "game-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** Serves on port (0: any free one) with the script file (null: none). */
    public static GameServer start(int port, String scriptFile) throws IOException {
        return new GameServer(port, scriptFile == null ? new HashMap<String, List<String>>() : read(scriptFile));
    }

    public static void main(String[] args) throws IOException {
        GameServer stand = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("game stand-in on " + stand.port() + (args.length > 1 ? ", script " + args[1] : ""));
        BufferedReader typed = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = typed.readLine()) != null) {
            stand.send(line);
        }
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static Map<String, List<String>> read(String file) throws IOException {
        Map<String, List<String>> blocks = new HashMap<String, List<String>>();
        List<String> block = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.startsWith("#")) {
                continue;
            }
            if (line.isEmpty()) {
                block = null;
            } else if (line.startsWith("on ")) {
                String evt = line.substring(3).trim();
                block = blocks.containsKey(evt) ? blocks.get(evt) : new ArrayList<String>();
                blocks.put(evt, block);
            } else if (block != null) {
                block.add(line);
            }
        }
        return blocks;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Sends a line to every client. */
    public void send(String line) {
        for (Client client : clients) {
            client.send(line);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Client client : clients) {
            client.socket.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                final Client client = new Client(server.accept());
                clients.add(client);
                Thread serve = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.serve();
                    }
                }, "game-stand-in-client");
                serve.setDaemon(true);
                serve.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** The value of key in a JSON line: a string's text (escapes kept) or a number, true...; null when absent. */
    static String value(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)").matcher(json);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private final class Client {
        final Socket socket;
        private final Writer out;
        /** The room the client entered ("selectR"), 0 before. */
        volatile int room;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(String line) {
            try {
                out.write(line + "\n");
                out.flush();
                System.out.println(">> " + line);
            } catch (IOException e) {
                System.out.println("send failed: " + e.getMessage());
            }
        }

        void serve() {
            try {
                if (script.containsKey("connect")) {
                    play(script.get("connect"), "{}");
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    System.out.println("<< " + line);
                    received.add(line);
                    String evt = value(line, "evt");
                    if (script.containsKey(evt)) {
                        play(script.get(evt), line);
                    } else {
                        answer(evt == null ? "" : evt, line);
                    }
                }
            } catch (IOException e) {
                // the client went
            } finally {
                clients.remove(this);
            }
        }

        private void play(List<String> lines, String message) {
            for (String line : lines) {
                if (line.startsWith("sleep ")) {
                    try {
                        Thread.sleep(Long.parseLong(line.substring(6).trim()));
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                Matcher m = Pattern.compile("\\$\\{([^}]+)\\}").matcher(line);
                StringBuffer out = new StringBuffer();
                while (m.find()) {
                    String v = value(message, m.group(1));
                    m.appendReplacement(out, Matcher.quoteReplacement(v == null ? "" : v));
                }
                m.appendTail(out);
                send(out.toString());
            }
        }

        private void answer(String evt, String message) {
            if (evt.equals("login")) {
                String name = value(message, "U");
                String record = "{\"Userid\":" + (Math.abs(name.hashCode()) % 1000000) + ",\"Username\":" + quote(name)
                        + ",\"AG\":100000,\"LQ\":0,\"VIP\":0,\"G\":0,\"CE\":0,\"CMsg\":0,\"TPromot\":0,\"AGVay\":0,\"X\":0,"
                        + "\"Pass\":0,\"PD\":0,\"A\":0,\"M\":\"\",\"Tinyurl\":\"\",\"UsernameLQ\":\"\",\"OD\":0,\"O\":0}";
                send("{\"evt\":\"0\",\"data\":" + quote(record) + "}");
            } else if (evt.equals("7")) {
                send("{\"evt\":\"7\",\"data\":\"0\"}");
            } else if (evt.equals("1")) {
                send("{\"evt\":\"1\",\"data\":" + quote(LEVELS) + "}");
            } else if (evt.equals("getLR") || evt.equals("2")) {
                StringBuilder rooms = new StringBuilder("[");
                for (int i = 0; i < ROOMS.length; i++) {
                    int players = 0;
                    for (Client client : clients) {
                        players += client.room == i + 1 ? 1 : 0;
                    }
                    rooms.append(i == 0 ? "" : ",").append("{\"Id\":").append(i + 1).append(",\"Name\":").append(quote(ROOMS[i]))
                            .append(",\"MaxTable\":50,\"CurPlay\":").append(players).append(",\"MaxPlay\":500,\"CurTable\":0}");
                }
                send("{\"evt\":\"" + evt + "\",\"data\":" + quote(rooms.append("]").toString()) + "}");
            } else if (evt.equals("selectR") || evt.equals("3")) {
                String id = value(message, "id");
                room = id == null ? 0 : Integer.parseInt(id);
                send("{\"evt\":\"" + evt + "\"}");
            }
        }
    }
}
