/*
 * Removes a view from its parent once the animation it listens to ends, so a label shown only for
 * the length of an animation leaves the layout afterwards.
 */
package com.brilalia.game.tala;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** A passing label (a payout, a chat line) goes when its animation ends. */
final class ViewRemoveListener extends AnimatorListenerAdapter {
    private final ViewGroup parent;
    private final View view;

    ViewRemoveListener(ViewGroup parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.removeView(view);
    }
}
