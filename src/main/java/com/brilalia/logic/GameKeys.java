package com.brilalia.logic;

import com.brilalia.network.SocketClient;
import com.welvovex.headchat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The session's state: the game and table the player is at, and the player's own record. */
public final class GameKeys {
    /** The game of the current lobby or table (8002..8015). */
    public static int gameId;
    /** The player's index in the table's player list, and its seat. */
    public static int currentIndexPlayer;
    public static int seatIndex;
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

    private GameKeys() {
    }

    /** The player's own record. */
    public static User getInstance() {
        return User.getInstance();
    }

    /** The SMS top-up tab is the SMS+ one. */
    public static boolean useAltSms;
    /** The chat room's messages of the chat type loaded last (loadMessages), oldest first: "NAME: TEXT". */
    public static List<String> messages = new ArrayList<String>();
    /** Every chat room message that came: its chat type (1 world, 2 game, 4 private) and its line. */
    private static final List<Object[]> chatLog = new ArrayList<Object[]>();

    /** The app: its context, and the connection to the server as its engine. */
    public static GameApplication getContext() {
        return GameApplication.instance;
    }

    /** Asks the server for a page of mails of a type (11 from players, 12 gold): {"evt":"22","T":type,"P":page}; it answers "22". */
    public static void requestMails(int page, int type) {
        try {
            SocketClient.getInstance().send(new JSONObject().put("evt", "22").put("T", type).put("P", page).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A chat room message came ("chat"). */
    public static synchronized void addMessage(int chatType, String line) {
        chatLog.add(new Object[] {chatType, line});
    }

    /** Puts the messages of a chat type (0: all) in messages. */
    public static synchronized void loadMessages(int chatType) {
        List<String> loaded = new ArrayList<String>();
        for (Object[] message : chatLog) {
            if (chatType == 0 || (Integer) message[0] == chatType) {
                loaded.add((String) message[1]);
            }
        }
        messages = loaded;
    }

    /** The lock password that the player typed, for the screen that asked to send it. */
    public static String lockPassword = "";

    public static void submitPassword(String password) {
        lockPassword = password;
    }
}
