/*
 * A button listener that only dismisses the message dialog given at construction; nothing is sent.
 */
package com.brilalia.logic;

import android.view.View;

import com.brilalia.ui.dialogs.MessageDialog;

/** Closes the dialog of a stake below a room's minimum. */
final class CancelDialogListener implements View.OnClickListener {
    private final MessageDialog dialog;

    CancelDialogListener(GameConfigs configs, MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
