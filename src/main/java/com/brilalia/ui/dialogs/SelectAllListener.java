/*
 * Flips the dialog's isSelectAll flag, writes it into every friend, then refreshes the list and
 * the dialog's state.
 */
package com.brilalia.ui.dialogs;

import android.view.View;

/** Selects every friend, or none when all were selected. */
final class SelectAllListener implements View.OnClickListener {
    private final InviteFBDialog dialog;

    SelectAllListener(InviteFBDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Follows the stored flag, not the current selections; it covers allFriends, including
        // friends hidden by the search filter.
        dialog.isSelectAll = !dialog.isSelectAll;
        for (Object friend : dialog.allFriends) {
            ((FriendItem) friend).selected = dialog.isSelectAll;
        }
        dialog.friendsAdapter.notifyDataSetChanged();
        dialog.refreshState();
    }
}
