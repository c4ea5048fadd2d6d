/*
 * Adds nothing to DealerDealListener; running it shows count on the seat just as the parent does.
 */
package com.welvovex.game;

/** A card of a dealt round reached another player. */
final class DealerRevealListener extends DealerDealListener {
    DealerRevealListener(GameActivity activity, DealerSeat dealer, int count) {
        super(activity, dealer, count);
    }
}
