/*
 * Runs whenever the join-group dialog closes, whatever closed it, and reads the dialog's checkbox
 * at that moment.
 */
package com.brilalia.ui.dialogs;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/** On closing the join-group prompt, "don't show again" turns the prompt off for good. */
final class JoinGroupDismissListener implements DialogInterface.OnDismissListener {
    private final JoinGroupDialog owner;

    JoinGroupDismissListener(JoinGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // An unticked box leaves the stored setting as it was; commit writes synchronously before
        // onDismiss returns.
        if (owner.checkBox.isChecked()) {
            PreferenceManager.getDefaultSharedPreferences(owner.getContext()).edit()
                    .putBoolean(JoinGroupDialog.SHOW_INVITE_JOIN_FB_GROUP_KEY, false).commit();
        }
    }
}
