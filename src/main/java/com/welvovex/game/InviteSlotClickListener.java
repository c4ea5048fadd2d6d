/*
 * Inherits the click unchanged, so a tap on an empty seat sends linvite.
 */
package com.welvovex.game;

/** An empty seat's invite marker: the same request as the invite button. */
final class InviteSlotClickListener extends InvitePlayerClickListener {
    InviteSlotClickListener(GameActivity activity) {
        super(activity);
    }
}
