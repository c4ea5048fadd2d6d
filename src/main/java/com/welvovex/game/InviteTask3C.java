/*
 * Sends the same invite as InviteTask, with a constructor typed to take an InviteClickListener3C.
 */
package com.welvovex.game;

import org.json.JSONObject;

/** The invite of a row of the 3C invite list. */
final class InviteTask3C extends InviteTask {
    InviteTask3C(InviteClickListener3C listener, JSONObject player) {
        super(listener, player);
    }
}
