/*
 * Copies each animated value into the chat history's layout height.
 */
package com.brilalia.logic;

import com.nineoldandroids.animation.ValueAnimator;

/** Each step of the old chat panel's animation sets the panel's height. */
final class ChatPanelHeightListener implements ValueAnimator.AnimatorUpdateListener {
    private final ChatGameActivity activity;

    ChatPanelHeightListener(ChatGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as an int animation does, or this cast fails.
        activity.chatHistoryLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        // This call is needed because changing the LayoutParams alone does not re-run layout.
        activity.chatHistoryLayout.requestLayout();
    }
}
