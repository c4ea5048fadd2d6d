/*
 * Handles only Enter; other keys return false, so the input processes them normally.
 */
package com.brilalia.logic;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/** Enter in a chat input sends the typed line. */
class InputKeyListener implements View.OnKeyListener {
    private final ChatGameActivity activity;
    private final EditText input;

    InputKeyListener(ChatGameActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Both the press and the release of Enter are consumed, but only the release sends, so one
        // press sends the line once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            SendClickListener.sendInput(activity, input);
        }
        return true;
    }
}
