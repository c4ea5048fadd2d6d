package com.brilalia.logic;

/** Values of the session that the login and lobby set: events, promotion and chat channel. */
public final class LQ {
    /** The login's event mode ("E"). */
    public static int eventMode;
    /** The login's promotion flag ("KM") and its text. */
    public static boolean promotion;
    public static String promotionText = "";
    /** The lobby chat is on the VIP channel. */
    public static boolean inVipChannel;

    private LQ() {
    }
}
