/*
 * Stand-in for Crashlytics (an outside crash-report service that can't be had here): its log call
 * goes to the app's own logger, as the service's own log call goes to the device log.
 */
package com.crashlytics.android;

import com.common.log.Logger;

public final class Crashlytics {
    private Crashlytics() {
    }

    /**
     * Nothing is kept for the next crash report, unlike Crashlytics.
     */
    public static void log(int priority, String tag, String text) {
        Logger.log(priority, tag, text);
    }
}
