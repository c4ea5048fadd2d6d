/*
 * A tap sends sam's answer 0 and closes the sam prompt.
 */
package com.welvovex.game;

/** The Sam prompt: does not declare ("B" 0). */
final class SamDeclineListener extends PromptAnswerListener {
    SamDeclineListener(GameActivity activity) {
        super(activity, "sam", "B", 0);
    }
}
