/*
 * Inherits onClick unchanged, so a tap on the icon hides the keyboard and closes an open panel.
 */
package com.brilalia.logic;

import android.widget.EditText;

/** The close icon of the old chat panel: the same as its close area. */
final class HideChatIconListener extends HideChatListener {

    HideChatIconListener(ChatGameActivity activity, EditText input) {
        super(activity, input);
    }
}
