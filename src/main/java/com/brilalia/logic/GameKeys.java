package com.brilalia.logic;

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
    /** Index of the player's own hand among a table's hands. */
    public static final int PLAYER = 0;
    public static int roomId;
    public static List<Integer> betLevels = new ArrayList<Integer>();
    /** The password of the login. */
    public static String password = "";

    private GameKeys() {
    }

    /** The player's own record. */
    public static User getInstance() {
        return User.getInstance();
    }
}
