/*
 * Builds a two-button message dialog from an invitation's JSON on whichever screen is current when
 * the task runs. The accept button goes to InviteAcceptListener with the game and table ids.
 */
package com.brilalia.network;

import com.brilalia.ui.dialogs.MessageDialog;
import com.brilalia.util.CodeUtil;
import com.welvovex.ui.langquat.BaseActivity;
import org.json.JSONObject;

/**
 * An invitation to a table ("ivp": the inviter N, the game gameid, the table id and its stake M):
 * a dialog on the current screen; "Vào bàn" joins the table.
 */
class InviteTask implements Runnable {
    private final JSONObject invite;

    InviteTask(JSONObject invite) {
        this.invite = invite;
    }

    @Override
    public void run() {
        // The screen is read when the task runs, not when the event came; with no screen the
        // invitation is dropped.
        BaseActivity current = BaseActivity.getCurrent();
        if (current == null) {
            return;
        }
        MessageDialog dialog = new MessageDialog(current);
        // Missing keys read as "" or 0, so a bare invitation still shows and names table 0.
        dialog.setMessage(invite.optString("N") + " mời bạn vào bàn " + invite.optInt("id") + ", mức cược "
                + CodeUtil.formatMoney(invite.optInt("M")));
        dialog.setPositiveText("Vào bàn");
        dialog.setPositiveListener(new InviteAcceptListener(current, dialog, invite.optInt("gameid"), invite.optInt("id")));
        // Only the text is set for refusing; no listener is attached to it here.
        dialog.setNegativeText("Từ chối");
        dialog.showSized(0.6f, 0.4f);
    }
}
