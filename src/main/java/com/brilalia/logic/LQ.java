/*
 * Holds static session values set by the login and lobby handlers, plus channel settings read from
 * system properties at class load.
 */
package com.brilalia.logic;

import com.vn.bai0102.xocdia.R;

/** Values of the session that the login and lobby set: events, promotion and chat channel. */
public final class LQ {
    /** The login's event mode ("E"). */
    public static int eventMode;
    /** The login's promotion flag ("KM") and its text. */
    public static boolean promotion;
    public static String promotionText = "";
    /** The lobby chat is on the VIP channel. */
    public static boolean inVipChannel;
    /**
     * The game servers of the lobby's channels, "host:port" of the normal one and of the VIP one
     * (the setting "game.channels", the two comma-separated); null when the game has one channel.
     */
    public static String[] channels = System.getProperty("game.channels") == null ? null : System.getProperty("game.channels").split(",");
    /** The VIP channel's server, when there is one: the lobby then shows the switch between the two. */
    public static String channelSwitch = channels == null ? null : channels[1];

    /** Which top-up tabs the server offers ("iapconfig"); null until it says. */
    public static IapConfig iapConfig;
    /** The page of the cash-out guide: the guide tab shows when it is an http(s) address. */
    public static String cashoutGuideUrl = "";
    /** The special screen was opened. */
    public static boolean specialScreenOpened;

    private LQ() {
    }

    /** The app's name. */
    public static String gameName() {
        // Needs GameApplication.onCreate to have run, since the context comes from its stored
        // instance.
        return GameKeys.getContext().getString(R.string.app_name);
    }
}
