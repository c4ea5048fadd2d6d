/*
 * Flips chatVisible only at the animation's end, so during the animation the flag still reports
 * the panel's state from before the toggle; HideChatListener reads that flag.
 */
package com.brilalia.logic;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** When the old chat panel has opened or closed, the panel's state follows. */
final class ChatPanelToggleListener extends AnimatorListenerAdapter {
    private final ChatGameActivity activity;

    ChatPanelToggleListener(ChatGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.chatVisible = !activity.chatVisible;
    }
}
