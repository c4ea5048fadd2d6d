/*
 * A tap sends the second entry of cards, so cards needs at least two entries.
 */
package com.welvovex.game;

/** The xi to choice: shows the second card. */
final class SecondCardClickListener extends PromptAnswerListener {
    SecondCardClickListener(GameActivity activity, int[] cards) {
        super(activity, "showcard", "C", cards[1]);
    }
}
