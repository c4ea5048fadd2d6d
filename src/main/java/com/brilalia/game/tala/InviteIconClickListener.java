/*
 * Adds nothing to InvitePlayerClickListener, so the seat icon and the invite button behave the
 * same.
 */
package com.brilalia.game.tala;

/** An empty seat's invite icon: the same invite as the invite button. */
final class InviteIconClickListener extends InvitePlayerClickListener {
    InviteIconClickListener(PlayingTableTala table) {
        super(table);
    }
}
