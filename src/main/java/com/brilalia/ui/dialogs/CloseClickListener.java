/*
 * Dismisses the join-group prompt without opening anything.
 */
package com.brilalia.ui.dialogs;

import android.app.Dialog;
import android.view.View;

/** Closes the join-group prompt. */
final class CloseClickListener extends DialogClickListener {
    CloseClickListener(JoinGroupDialog owner, Dialog dialog) {
        super(dialog);
    }

    @Override
    public void onClick(View view) {
        // Only the dialog closes; the screen under it stays.
        dialog.dismiss();
    }
}
