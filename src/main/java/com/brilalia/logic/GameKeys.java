/*
 * Holds the session as static fields shared by all screens and the network thread: the game, the
 * seat, the chat lists and the player record. Chat messages are kept per channel in a map whose
 * lists are created on first use. setChatMode points chatMessages at one of these lists, and
 * addChatMessage appends to a channel and to channel 0. refreshTable moves the current screen to
 * the game's table screen and blocks the calling thread until that screen is showing.
 */
package com.brilalia.logic;

import android.content.Intent;

import com.brilalia.activity.GameScreens;
import com.welvovex.headchat.ChatMessage;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The session's state: the game and table the player is at, and the player's own record. */
public final class GameKeys {
    /** The game of the current lobby or table (8002..8015). */
    public static int gameId;
    /** The player's index in the table's player list, and its seat. */
    public static int currentIndexPlayer;
    /** The player only watches the table. */
    public static boolean isViewer;
    /** The messages of the chat head's private chat, oldest first. */
    public static List<ChatMessage> chatHeadMessages = new ArrayList<ChatMessage>();
    /** Index of the player's own hand among a table's hands. */
    public static final int PLAYER = 0;
    public static int roomId;
    public static List<Integer> betLevels = new ArrayList<Integer>();
    /** The player's lock (second) password: -1 when one is set, 0 when none. */
    public static int lockState;
    /** The day (1-based) of the player's daily bonus; from the 8th on, the seventh's reward. */
    public static int dailyBonusDay = 1;
    /** The password of the login. */
    public static String password = "";

    /** The stakes offered by the table creation (CreateTableOption). */
    public static List<PlayTableEntry> tableOptions = new ArrayList<PlayTableEntry>();
    /** The lobby chat's messages by channel (0 all, 1 world, 2 game, 4 private), oldest first. */
    private static final Map<Integer, List<ChatMessage>> chats = new HashMap<Integer, List<ChatMessage>>();
    /** The messages of the channel that the lobby chat shows (setChatMode). */
    public static List<ChatMessage> chatMessages = chat(0);

    private GameKeys() {
    }

    /** The player's own record. */
    public static User getInstance() {
        return User.getInstance();
    }

    /** The SMS top-up tab is the SMS+ one. */
    public static boolean useAltSms;

    /** The app: its context, and the connection to the server as its engine. */
    public static GameApplication getContext() {
        return GameApplication.instance;
    }

    /** Asks the server for a page of mails of a type (11 from players, 12 gold): {"evt":"22","T":type,"P":page}; it answers "22". */
    public static void requestMails(int page, int type) {
        // requestMails(2, 12) asks for the second page of gold mails.
        TableRequest.send("22", "T", type, "P", page);
    }

    /** The lock password that the player typed, for the screen that asked to send it. */
    public static String lockPassword = "";

    public static void submitPassword(String password) {
        lockPassword = password;
    }

    /**
     * The server has sent the table that the player joined (its players are known): the game's
     * table screen opens, unless it is the current screen, and the network thread that handles the
     * table waits until it shows.
     */
    public static void refreshTable() {
        BaseActivity from = BaseActivity.getCurrent();
        String table = GameScreens.TABLES.get(gameId);
        // Stops without waiting when there is no current screen, when the game has no table
        // screen, when the table screen is already current, or when it failed to open.
        if (from == null || table == null || from.getClass().getName().equals(table)
                || !GameScreens.open(from, table, new Intent())) {
            return;
        }
        // Polls every 20 ms on the calling thread until the new screen becomes the current one; an
        // interrupt ends the wait early.
        while (!BaseActivity.getCurrent().getClass().getName().equals(table)) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The logged-in player's record, or null before a login. */
    public static User getSession() {
        // An empty username means there has been no login yet.
        return getInstance().getUsername().length() > 0 ? getInstance() : null;
    }

    /** A round the player played has ended: the score of the round starts again from 0. */
    public static void finishGame() {
        getInstance().setScore(0);
    }

    /** Reports a fault the player met to the server: {"evt":type,"Data":text}. */
    public static void sendReport(String type, String text) {
        TableRequest.send(type, "Data", text);
    }

    public static void setChatMode(int mode) {
        // Rebinds to the channel's live list, so later addChatMessage calls for that channel show
        // through chatMessages without another call.
        chatMessages = chat(mode);
    }

    /** A chat message of a channel: it joins the channel's messages and all (0). */
    public static void addChatMessage(int type, String sender, String text) {
        String own = getInstance().getUsername();
        ChatMessage message = new ChatMessage(!sender.equals(own), text, sender, own);
        chat(type).add(message);
        // A channel-0 message is added once. Any other message goes into its channel's list, and
        // the same object also goes into channel 0, so "all" shows it too.
        if (type != 0) {
            chat(0).add(message);
        }
    }

    /**
     * Relies on chats being initialised already, which holds because its declaration comes before
     * chatMessages = chat(0).
     */
    private static List<ChatMessage> chat(int type) {
        // The first use of a channel creates its empty list; later calls return that same list.
        if (!chats.containsKey(type)) {
            chats.put(type, new ArrayList<ChatMessage>());
        }
        return chats.get(type);
    }
}
