/*
 * A tap sends an invite for this row's player name and marks the button as sent. It then disables
 * the button, so the same row cannot invite twice, and counts the invite on the dialog.
 */
package com.brilalia.logic;

import android.view.View;
import android.widget.Button;

import com.brilalia.network.SocketClient;
import com.vn.bai0102.xocdia.R;

import org.json.JSONObject;

/** The invite button of a row of PlayerListDialog: invites that player once. */
final class PlayerInviteListener implements View.OnClickListener {
    private final PlayerListDialog dialog;
    private final String name;

    PlayerInviteListener(PlayerListDialog dialog, String name) {
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        // JSONObject.quote escapes the name and adds its quotes, so any name yields valid JSON.
        SocketClient.getInstance().send("{\"evt\":\"invite\",\"N\":" + JSONObject.quote(name) + "}");
        ((Button) view).setText(R.string.invite_sent);
        view.setEnabled(false);
        dialog.invited++;
        // The count-th invite closes the dialog.
        if (dialog.invited >= dialog.count) {
            dialog.dismiss();
        }
    }
}
