/*
 * Closes the Facebook invite screen via ScreenCloseListener.
 */
package com.brilalia.ui.dialogs;

/** Closes the Facebook invite screen. */
final class InviteCloseListener extends ScreenCloseListener {
    InviteCloseListener(InviteFBDialog owner) {
        super(owner);
    }
}
