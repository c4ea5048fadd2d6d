/*
 * Holds static settings read once when the class loads, plus room configs that other code stores
 * here; flavour-dependent values branch on gameType.
 */
package com.brilalia.logic;

import com.vn.bai0102.xocdia.R;

/**
 * The app's flavour and language, set before the app starts: the system properties "flavour"
 * (default fun52) and "language" (default vi, Vietnamese).
 */
public final class GameConfig {
    /**
     * An unknown flavour name makes valueOf throw, so the class fails to load.
     */
    public static GameType gameType = GameType.valueOf(System.getProperty("flavour", "fun52"));
    public static String language = System.getProperty("language", "vi");
    /** The join-group prompt's text; the prompt's own text when empty. */
    public static String fbGroupMessage = "";
    /** The game's VIP and normal room configs (GameConfigs.findEntriesForGame) and the settings of the room chosen. */
    public static RoomConfig vipConfig;
    public static RoomConfig normalConfig;
    public static String selected;

    private GameConfig() {
    }

    /** The name of the money, shown after amounts. */
    public static String getCurrencyName() {
        // c3gold shows Gold; every other flavour shows Xu.
        return gameType == GameType.c3gold ? "Gold" : "Xu";
    }

    public static int getCardBackResId() {
        // Every flavour uses the same card back.
        return R.drawable.card_back;
    }

    /** The page of the lottery results. */
    public static String getVesoUrl() {
        return "http://services.delta-games.example/xoso.aspx";
    }
}
