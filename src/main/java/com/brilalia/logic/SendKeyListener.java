package com.brilalia.logic;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the chat panel's input sends the typed line. */
final class SendKeyListener implements View.OnKeyListener {
    private final ChatGameActivity activity;

    SendKeyListener(ChatGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            SendClickListener.sendInput(activity, activity.chatInput);
        }
        return true;
    }
}
