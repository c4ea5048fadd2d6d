package com.brilalia.ui.dialogs;

import android.view.View;

/** Closes the private chat screen. */
final class ChatCloseListener implements View.OnClickListener {
    private final DialogChat owner;

    ChatCloseListener(DialogChat owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
