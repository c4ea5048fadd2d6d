/*
 * Sends only when ChangePasswordListener.confirmed accepts the dialog's fields, with an empty old
 * password, the typed new one and -1; RemovePasswordListener sends 0 in that place.
 */
package com.brilalia.ui.dialogs;

import android.view.View;

/** Sets a lock password where none is set: the new one (edtp2) typed again (edtp3). */
final class SetPasswordListener implements View.OnClickListener {
    private final DialogAdvancePassword owner;

    SetPasswordListener(DialogAdvancePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (ChangePasswordListener.confirmed(owner)) {
            ChangePasswordListener.request(owner, "", owner.newPasswordField.getText().toString(), -1);
        }
    }
}
