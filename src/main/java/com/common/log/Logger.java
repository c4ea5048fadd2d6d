/*
 * Keeps one static user name that log puts as "[name] " before every later line; null or empty
 * means no prefix.
 */
package com.common.log;

import android.util.Log;

/** The app's logger: lines of a priority (android.util.Log levels), a tag and a text. */
public final class Logger {
    private static String user = "";

    private Logger() {
    }

    public static void log(int priority, String tag, String text) {
        Log.println(priority, tag, user.isEmpty() ? String.valueOf(text) : "[" + user + "] " + text);
    }

    /** The logged-in user that the following lines name. */
    public static void setUser(String name) {
        user = name == null ? "" : name;
    }
}
