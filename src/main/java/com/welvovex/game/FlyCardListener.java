/*
 * Ends a card's flight: removes the flying copy from its layer, makes the target view visible and
 * then runs afterEnd.
 */
package com.welvovex.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The end of a card's flight from the deck: the flying copy goes, the card itself shows, then afterEnd runs. */
final class FlyCardListener extends AnimatorListenerAdapter {
    private final ImageView flying, target;
    private final ViewGroup layer;
    private final Runnable afterEnd;

    FlyCardListener(GameActivity activity, ImageView flying, ImageView deck, ViewGroup layer, Runnable afterEnd, ImageView target) {
        this.flying = flying;
        this.layer = layer;
        this.afterEnd = afterEnd;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layer.removeView(flying);
        // The target shows only once the copy is gone, so the card never appears twice.
        target.setVisibility(View.VISIBLE);
        // afterEnd is optional; a null value skips it.
        if (afterEnd != null) {
            afterEnd.run();
        }
    }
}
