package com.brilalia.ui.dialogs;

import android.view.View;

/** Closes the Facebook invite screen. */
final class InviteCloseListener implements View.OnClickListener {
    private final InviteFBDialog dialog;

    InviteCloseListener(InviteFBDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
