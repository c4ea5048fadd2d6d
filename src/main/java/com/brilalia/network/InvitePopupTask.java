/*
 * Makes the invitation popup shown outside the menu behave exactly like InviteTask.
 */
package com.brilalia.network;

import org.json.JSONObject;

/** "ivp" on a screen other than the menu (when invitations are on). */
final class InvitePopupTask extends InviteTask {
    InvitePopupTask(JSONObject invite) {
        super(invite);
    }
}
