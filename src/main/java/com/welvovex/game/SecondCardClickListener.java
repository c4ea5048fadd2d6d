package com.welvovex.game;

/** The xi to choice: shows the second card. */
final class SecondCardClickListener extends FirstCardClickListener {
    SecondCardClickListener(GameActivity activity, int[] cards) {
        super(activity, cards[1]);
    }
}
