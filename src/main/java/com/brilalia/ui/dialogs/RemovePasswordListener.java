/*
 * Sends a password change with the typed current password, an empty new password and 0 as the last
 * argument; SetPasswordListener sends -1 in that place.
 */
package com.brilalia.ui.dialogs;

import android.view.View;

/** Removes the lock password, given the current one (edtp1). */
final class RemovePasswordListener implements View.OnClickListener {
    private final DialogAdvancePassword owner;

    RemovePasswordListener(DialogAdvancePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ChangePasswordListener.request(owner, owner.oldPasswordField.getText().toString(), "", 0);
    }
}
