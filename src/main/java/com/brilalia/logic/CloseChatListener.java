/*
 * Hides the chat input's keyboard and shows the history again, the same two steps a quick phrase
 * takes after sending.
 */
package com.brilalia.logic;

import android.view.View;

/** The close icon of the chat panel. */
final class CloseChatListener implements View.OnClickListener {
    private final ChatGameActivity activity;

    CloseChatListener(ChatGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SendClickListener.hideKeyboard(activity, activity.chatInput);
        activity.setHistoryVisible(true);
    }
}
