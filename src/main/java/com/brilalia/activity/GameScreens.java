/*
 * Opens screens by class name through reflection, so the activity code never refers to those
 * classes at compile time. find turns a missing class into null, and open turns that into false.
 * The join path is joinTable, then receiveTable, then openTable. For a game that has a receiver
 * class, the table events are handed to it and no screen starts here. Any other game opens its own
 * table class from TABLES, or the shared GAME_ACTIVITY. Everything goes by the static
 * GameKeys.gameId, so it must be set before these methods run.
 */
package com.brilalia.activity;

import android.app.Activity;
import android.content.Intent;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.TableRequest;
import com.brilalia.network.SocketClient;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Screens of other parts of the app, opened by class name: the table screen of each game, the fun52
 * lobby and the special screen. A screen that is not in the build opens nothing.
 */
public final class GameScreens {
    public static final String LOBBY_52FUN = "com.welvovex.ui.fun52.Lobby52Fun";
    public static final String SPECIAL = "com.welvovex.ui.dautruong.SpecialFragmentActivity";
    /** The games of GameActivity: xì tố, tiến lên, poker, sâm, xóc đĩa... */
    private static final String GAME_ACTIVITY = "com.welvovex.game.GameActivity";
    /** The table screen of each game id that has one of its own. */
    public static final Map<Integer, String> TABLES = new HashMap<Integer, String>();

    static {
        TABLES.put(8002, "com.brilalia.game.bacay.PlayingTableBacay");
        TABLES.put(8004, "com.brilalia.game.binh.PlayingTableBinh");
        TABLES.put(8006, "com.brilalia.game.tala.PlayingTableTala");
        TABLES.put(8007, "com.brilalia.game.chan.PlayingTableChan");
        TABLES.put(8010, "com.brilalia.game.lieng.PlayTableLieng");
    }

    /**
     * The tables whose screen the server's table data opens (GameKeys.refreshTable): the receiver
     * of their events from the join on.
     */
    public static final Map<Integer, String> RECEIVERS = new HashMap<Integer, String>();

    static {
        RECEIVERS.put(8002, "com.brilalia.game.bacay.TableEventReceiver");
    }

    private GameScreens() {
    }

    /** The screen class of that name, or null when it is not in the build. */
    public static Class<?> find(String name) {
        try {
            // Class.forName also loads and initialises the class.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Opens the screen of that name with the intent's extras; false when it is not in the build. */
    public static boolean open(Activity from, String name, Intent intent) {
        Class<?> screen = find(name);
        if (screen == null) {
            return false;
        }
        // setClass changes the caller's intent and returns the same object, so its extras go along
        // to the new screen.
        from.startActivity(intent.setClass(from, screen));
        return true;
    }

    /** Joins table tableId of game GameKeys.gameId: sends {"evt":"jtable","id":tableId} and opens the game's table screen. */
    public static void joinTable(BaseActivity from, int tableId) {
        // Both steps come before the request is sent, so the receiver is already in place when the
        // answering table events arrive.
        SocketClient.awaitTable();
        receiveTable();
        TableRequest.send("jtable", "id", tableId);
        openTable(from);
    }

    /**
     * Opens the table screen of game GameKeys.gameId (after a join or create request); the screen of
     * a game of RECEIVERS opens when the server has sent the table.
     */
    public static void openTable(BaseActivity from) {
        if (receiveTable()) {
            return;
        }
        // For example, 8004 opens PlayingTableBinh and 8012 opens GAME_ACTIVITY; if that class is
        // missing, the toast is shown instead.
        String table = TABLES.containsKey(GameKeys.gameId) ? TABLES.get(GameKeys.gameId) : GAME_ACTIVITY;
        if (!open(from, table, new Intent())) {
            from.showToast("Bàn chơi này chưa có");
        }
    }

    /** For a game of RECEIVERS: its receiver takes the table events from now on (true). */
    private static boolean receiveTable() {
        // A game id with no entry, or a receiver class that is not in the build, counts as having
        // no receiver, and the normal screen path is taken.
        Class<?> receiver = RECEIVERS.containsKey(GameKeys.gameId) ? find(RECEIVERS.get(GameKeys.gameId)) : null;
        if (receiver == null) {
            return false;
        }
        try {
            // newInstance needs a no-argument constructor that can be reached. A failure to create
            // the receiver, or a class that is not a SocketClient.TableEvents, ends as an
            // unchecked IllegalStateException.
            SocketClient.setTableEvents((SocketClient.TableEvents) receiver.newInstance());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
