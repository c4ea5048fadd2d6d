/*
 * Forwards the click to the activity's setupListeners(true), which opens the panel; the clicked
 * view itself is not used.
 */
package com.brilalia.logic;

import android.view.View;

/** The show-chat button: opens the chat panel. */
final class ShowChatClickListener implements View.OnClickListener {
    private final ChatGameActivity activity;

    ShowChatClickListener(ChatGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setupListeners(true);
    }
}
