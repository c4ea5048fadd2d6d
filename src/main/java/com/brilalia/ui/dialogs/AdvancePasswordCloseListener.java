/*
 * Closes the lock password screen through ScreenCloseListener's shared behaviour.
 */
package com.brilalia.ui.dialogs;

/** Closes the lock password screen. */
final class AdvancePasswordCloseListener extends ScreenCloseListener {
    AdvancePasswordCloseListener(DialogAdvancePassword owner) {
        super(owner);
    }
}
