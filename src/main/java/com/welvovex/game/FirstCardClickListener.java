/*
 * Answers the prompt with the event showcard and field C set to cards[0]; cards must hold at least
 * one entry.
 */
package com.welvovex.game;

/** The xi to choice: shows the first of the two cards ("C", its number). */
final class FirstCardClickListener extends PromptAnswerListener {
    FirstCardClickListener(GameActivity activity, int[] cards) {
        super(activity, "showcard", "C", cards[0]);
    }
}
