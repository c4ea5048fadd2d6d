/*
 * A deferred action that shows count on the dealer seat's card-count badge; count is fixed when
 * the runnable is built.
 */
package com.welvovex.game;

/** A card reached another player: its seat shows how many it holds. */
class DealerDealListener implements Runnable {
    private final DealerSeat dealer;
    private final int count;

    DealerDealListener(GameActivity activity, DealerSeat dealer, int count) {
        this.dealer = dealer;
        this.count = count;
    }

    @Override
    public void run() {
        dealer.showCardCount(count);
    }
}
