/*
 * Sends the text of the quick-phrase view at index, then hides the chat input's keyboard and turns
 * the history back on.
 */
package com.brilalia.logic;

import android.view.View;

/** A quick phrase of the chat panel: sends it and closes the panel. */
final class ChatMessageClickListener implements View.OnClickListener {
    private final ChatGameActivity activity;
    private final int index;

    ChatMessageClickListener(ChatGameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // index must lie within chatMessageViews, or the tap throws.
        SendClickListener.sendChat(activity.chatMessageViews[index].getText());
        SendClickListener.hideKeyboard(activity, activity.chatInput);
        activity.setHistoryVisible(true);
    }
}
