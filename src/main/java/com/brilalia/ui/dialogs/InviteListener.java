/*
 * Collects the ids of the chosen friends and opens the Facebook game request dialog for them.
 */
package com.brilalia.ui.dialogs;

import android.view.View;

import com.facebook.share.model.GameRequestContent;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.List;

/** Sends a Facebook game request to the chosen friends. */
final class InviteListener implements View.OnClickListener {
    private final InviteFBDialog dialog;

    InviteListener(InviteFBDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        List<String> recipients = new ArrayList<String>();
        // Reads allFriends, not the filtered list, so choices hidden by a search still count.
        for (Object friend : dialog.allFriends) {
            if (((FriendItem) friend).selected) {
                recipients.add(((FriendItem) friend).id);
            }
        }
        // With nobody chosen, a toast shows and no dialog opens.
        if (recipients.isEmpty()) {
            dialog.showToast(dialog.getString(R.string.fbinvite_none));
            return;
        }
        // The message text comes from a string resource; the recipients are the invite ids
        // collected above.
        dialog.gameRequestDialog.show(new GameRequestContent.Builder()
                .setMessage(dialog.getString(R.string.fbinvite_message)).setRecipients(recipients).build());
    }
}
