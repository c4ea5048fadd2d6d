/*
 * Adds the row's checkbox state; selected starts false.
 */
package com.brilalia.ui.dialogs;

/** A friend's row of the invite list: the friend and whether the player chose them. */
final class FriendItem extends InvitableFriend {
    boolean selected;
}
