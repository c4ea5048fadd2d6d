/*
 * Routes the Enter and search keys of the chat field to its own ChatSendListener, so a key press
 * sends just as the send button does.
 */
package com.welvovex.game;

import android.view.KeyEvent;
import android.view.View;

/** Enter (or search) on the chat line sends it. */
final class ChatKeyListener implements View.OnKeyListener {
    private final ChatSendListener send;

    ChatKeyListener(GameActivity activity) {
        send = new ChatSendListener(activity);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key release sends, so one press sends once; returning false lets the field
        // handle the key as well.
        if (event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
            send.onClick(view);
        }
        return false;
    }
}
