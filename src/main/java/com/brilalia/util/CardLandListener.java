/*
 * CardAnimator builds one per flying card, with the root the card was added to, the target it flew
 * to and the image it brings, or -1 to keep the target's own.
 */
package com.brilalia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** A dealt card has landed: the flying image goes, the target shows (with its new image, unless -1). */
final class CardLandListener extends AnimatorListenerAdapter {
    private final ViewGroup root;
    private final View card;
    private final ImageView target;
    private final int image;

    CardLandListener(ViewGroup root, View card, ImageView target, int image) {
        this.root = root;
        this.card = card;
        this.target = target;
        this.image = image;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flying copy goes first, then the target is shown in its place.
        root.removeView(card);
        if (image != -1) {
            target.setImageResource(image);
        }
        target.setVisibility(View.VISIBLE);
    }
}
