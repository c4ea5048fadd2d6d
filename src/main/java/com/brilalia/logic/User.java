/*
 * Holds the logged-in player for the whole app. Static fields keep the login record's extra
 * values, the level marks, the price table, the events and the reconnect state. The single
 * instance from getInstance keeps the player's own values, the current screen's handler and the
 * lobby's levels, rooms and tables. login stores the request it sends so that reconnect can send
 * it again. getLevel compares the instance's lq against the static levelMarks, so its result is
 * only meaningful once levelMarks has been filled.
 */
package com.brilalia.logic;

import android.os.Handler;

import com.brilalia.network.SocketClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in player: the login record that the server sends, and the handler of the screen
 * that receives the server's messages. GameKeys.getInstance() and GameSession.getInstance() give
 * this same object.
 */
public final class User {
    private static User instance;

    /** Values of the login record ("Pass", "A", "M", "Tinyurl"; its "PD" and "OD" are GameKeys.lockState and dailyBonusDay). */
    public static int pass;
    public static int valueA;
    public static String valueM = "";
    public static String tinyUrl = "";
    /** The LQ marks of the levels ("ltv"), lowest first. */
    public static List<Integer> levelMarks = new ArrayList<Integer>();
    /** The top-up price table ("pctable"). */
    public static List<PcTable> pcTables = new ArrayList<PcTable>();
    /** The game's events ("16"). */
    public static List<EventInfo> events = new ArrayList<EventInfo>();
    /** The level (1-based) of the room the player entered: it picks the room's tables in TableTemplates. */
    public static int levelIndex = 1;
    public static boolean dailyPrizeReceived;
    /** What the server's "reconnect" carried, and its "srlucky" amount. */
    public static int reconnectCmd;
    public static int srLucky;
    /** The login request last sent, sent again on reconnect. */
    private static String loginRequest;

    /** The current screen's handler for server messages. */
    public Handler handler;
    private String username = "";
    private int ag;
    private int lq;
    private int vip;
    private int gold;
    public String avatar = "";
    public boolean wasKickedOut;
    public boolean pendingNotice;
    public String shareLink = "";
    private String displayName = "";
    private String loginType = "";
    private String currentTable = "";
    private int userId;
    private int receivedAg;
    private int score;
    private int unreadCount;
    private int ce;
    private int tPromot;
    private int agVay;
    private int x;
    private int o;
    private int specialEvent;
    private String ca = "";
    /** The game's levels, the lobby's rooms and the tables of the room entered. */
    public LevelGame[] levels = new LevelGame[0];
    public RoomGame[] rooms = new RoomGame[0];
    public GameTableInfo[] tables = new GameTableInfo[0];
    /** The hands at the current table by seat (GameKeys.PLAYER: the own hand; Mậu Binh's PlayerHand). */
    public final Map<Integer, Object> hands = new HashMap<Integer, Object>();

    /**
     * The instance is created on the first call, and the same object is returned on every later
     * call, so all callers share its fields.
     */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** The player's money (AG). */
    public int getAg() {
        return ag;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public int getLq() {
        return lq;
    }

    public void setLq(int lq) {
        this.lq = lq;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** How the player logged in; "1" keeps the display name and share link of the last login. */
    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** Money the player was last given. */
    public int getReceivedAg() {
        return receivedAg;
    }

    public void setReceivedAg(int receivedAg) {
        this.receivedAg = receivedAg;
    }

    /** The player's level: how many level marks its LQ has reached. */
    public int getLevel() {
        // Example: levelMarks [0, 100, 500] and lq 250 give 2, and an empty levelMarks gives 0.
        // Counting every mark reached keeps the result correct even if the list is not sorted.
        int level = 0;
        for (Integer mark : levelMarks) {
            if (lq >= mark) {
                level++;
            }
        }
        return level;
    }

    /** The player's score of the round being played. */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /** The table the player is at, "" when none. */
    public String getCurrentTable() {
        return currentTable;
    }

    public void setCurrentTable(String table) {
        this.currentTable = table;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /** The unread messages: the login's "CMsg". */
    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Named after the login's "CMsg" key, while the getter is getUnreadCount; both use the same
     * field.
     */
    public void setCMsg(int count) {
        this.unreadCount = count;
    }

    public void setCe(int ce) {
        this.ce = ce;
    }

    public void setTPromot(int tPromot) {
        this.tPromot = tPromot;
    }

    public void setAgVay(int agVay) {
        this.agVay = agVay;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setO(int o) {
        this.o = o;
    }

    public void setSpecialEvent(int specialEvent) {
        this.specialEvent = specialEvent;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public static void addEventInfo(EventInfo event) {
        events.add(event);
    }

    /** A server notice ("13") came: the lobby shows it when it is in front again. */
    public static void onServerMessage() {
        // This only sets the flag; nothing in this class clears it.
        getInstance().pendingNotice = true;
    }

    /** Sends the login request {"evt":"login","U":name,"P":password}; the server answers "0". */
    public static void login(String name, String password) {
        // The password is stored in GameKeys before the request is built.
        GameKeys.password = password;
        try {
            // JSONObject escapes the name and the password, so quotes in them keep the request
            // well formed; the text is kept in loginRequest for reconnect.
            loginRequest = new JSONObject().put("evt", "login").put("U", name).put("P", password).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        SocketClient.getInstance().send(loginRequest);
    }

    /** Connects again and logs in again with the last login. */
    public static void reconnect() {
        // The old connection is dropped first, then the saved login text is sent through
        // SocketClient; if no login has been sent yet, only the disconnect happens.
        SocketClient.getInstance().disconnect();
        if (loginRequest != null) {
            SocketClient.getInstance().send(loginRequest);
        }
    }

    /** Sends a chat message {"evt":"chat","T":type,"Data":text}; type 1 world, 2 game, 4 private. */
    public void sendChat(String text, int type) {
        // Example: sendChat("hi", 1) sends evt "chat" with T 1 and Data "hi" through TableRequest.
        TableRequest.send("chat", "T", type, "Data", text);
    }
}
