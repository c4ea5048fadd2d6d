/*
 * Adds goldPlus to the player's gold only when the purchase is verified, then shows the server's
 * message in either case.
 */
package com.brilalia.network;

import com.brilalia.logic.User;
import com.welvovex.ui.langquat.BaseActivity;

/** The server checked a purchase ("iapResult"): a verified one adds its gold; its message shows. */
final class IapResultTask implements Runnable {
    private final boolean verified;
    private final int goldPlus;
    private final String message;

    IapResultTask(boolean verified, int goldPlus, String message) {
        this.verified = verified;
        this.goldPlus = goldPlus;
        this.message = message;
    }

    @Override
    public void run() {
        if (verified) {
            // Example: gold 100 and goldPlus 50 give 150; the gold is updated before the message
            // runs, so the new amount is already in place when the message shows.
            User.getInstance().setGold(User.getInstance().getGold() + goldPlus);
        }
        // The alert is run directly on the current thread rather than posted; an empty message
        // shows nothing.
        new AlertTask(message).run();
    }
}
