/*
 * Closes the private chat screen using the shared ScreenCloseListener behaviour.
 */
package com.brilalia.ui.dialogs;

/** Closes the private chat screen. */
final class ChatCloseListener extends ScreenCloseListener {
    ChatCloseListener(DialogChat owner) {
        super(owner);
    }
}
