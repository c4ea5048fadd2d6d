/*
 * Passes the chat button's click to GameActivity.setupChatListeners with true; the class holds
 * nothing but the activity.
 */
package com.welvovex.game;

import android.view.View;

/** The chat button: opens the chat panel. */
final class ChatToggleListener implements View.OnClickListener {
    private final GameActivity activity;

    ChatToggleListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setupChatListeners(true);
    }
}
