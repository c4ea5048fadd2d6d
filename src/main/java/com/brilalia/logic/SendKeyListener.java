/*
 * Passes the activity's chatInput to InputKeyListener, so chatInput must already exist when this
 * listener is built.
 */
package com.brilalia.logic;

/** Enter in the chat panel's input sends the typed line, as in the old panel's input. */
final class SendKeyListener extends InputKeyListener {

    SendKeyListener(ChatGameActivity activity) {
        super(activity, activity.chatInput);
    }
}
