package com.brilalia.ui.dialogs;

import android.view.View;

/** Closes the lock password screen. */
final class AdvancePasswordCloseListener implements View.OnClickListener {
    private final DialogAdvancePassword owner;

    AdvancePasswordCloseListener(DialogAdvancePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
