/*
 * Handles the accept button of an invitation dialog: it closes the dialog, switches
 * GameKeys.gameId to the invitation's game and joins the table through GameScreens.
 */
package com.brilalia.network;

import android.view.View;
import com.brilalia.activity.GameScreens;
import com.brilalia.logic.GameKeys;
import com.brilalia.ui.dialogs.MessageDialog;
import com.welvovex.ui.langquat.BaseActivity;

/** Accepts an invitation: the invitation's game becomes the current one and its table is joined. */
final class InviteAcceptListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final MessageDialog dialog;
    private final int gameId;
    private final int tableId;

    InviteAcceptListener(BaseActivity activity, MessageDialog dialog, int gameId, int tableId) {
        this.activity = activity;
        this.dialog = dialog;
        this.gameId = gameId;
        this.tableId = tableId;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Set before joinTable, so gameId already holds the invitation's game when the join runs.
        GameKeys.gameId = gameId;
        GameScreens.joinTable(activity, tableId);
    }
}
