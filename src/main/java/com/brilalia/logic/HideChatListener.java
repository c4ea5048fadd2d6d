/*
 * Hides the keyboard for its input. updateChat runs only while chatVisible is true, so a tap with
 * the panel already closed does nothing more.
 */
package com.brilalia.logic;

import android.view.View;
import android.widget.EditText;

/** The close area of the old chat panel: puts the keyboard away and closes the panel. */
class HideChatListener implements View.OnClickListener {
    private final ChatGameActivity activity;
    private final EditText input;

    HideChatListener(ChatGameActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        SendClickListener.hideKeyboard(activity, input);
        if (activity.chatVisible) {
            activity.updateChat();
        }
    }
}
