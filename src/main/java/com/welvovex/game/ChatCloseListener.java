/*
 * Base click action of the chat controls: it calls setChatVisible(true) on GameActivity and hides
 * the soft keyboard using chatInput's window token. The send and preset subclasses send first and
 * then call this.
 */
package com.welvovex.game;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Closes the chat panel and the keyboard. */
class ChatCloseListener implements View.OnClickListener {
    final GameActivity activity;

    ChatCloseListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setChatVisible(true);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.chatInput.getWindowToken(), 0);
    }
}
