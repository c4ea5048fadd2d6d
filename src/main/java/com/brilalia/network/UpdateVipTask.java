/*
 * Stores the new VIP level in User, then runs the shared after-event step.
 */
package com.brilalia.network;

import com.brilalia.logic.User;
import org.json.JSONObject;

/** "uvip": the player's VIP level ("vip") changed; the screen shows the record again. */
final class UpdateVipTask extends AfterEventTask {
    private final JSONObject json;

    UpdateVipTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        // The current level is the fallback, so an event without "vip" changes nothing.
        User.getInstance().setVip(json.optInt("vip", User.getInstance().getVip()));
        // Runs after the update, so the shared step works with the new level.
        super.run();
    }
}
