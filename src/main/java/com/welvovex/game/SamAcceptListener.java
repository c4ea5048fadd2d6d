/*
 * A tap sends sam's answer 1 and closes the prompt.
 */
package com.welvovex.game;

/** The Sam prompt: declares Sam ("B" 1). */
final class SamAcceptListener extends PromptAnswerListener {
    SamAcceptListener(GameActivity activity) {
        super(activity, "sam", "B", 1);
    }
}
