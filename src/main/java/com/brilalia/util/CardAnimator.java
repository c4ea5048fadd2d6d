/*
 * A lazily made singleton whose dealing methods keep no state between calls. For each target from
 * index first, it adds a copy of the deck image to the window's decor view at the deck's place. It
 * then animates the copy to the target's place and hands it to a CardLandListener. Screen
 * positions become decor-relative by subtracting the decor's own screen position, so all views
 * involved must already be laid out.
 */
package com.brilalia.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Deals cards on a table screen: a card image flies from the deck to each target in turn, one
 * every stepMs, and the target shows when its card lands.
 */
public final class CardAnimator {
    /** How long one card flies, in ms. */
    private static final long FLY_MS = 300L;
    private static CardAnimator instance;

    private CardAnimator() {
    }

    public static CardAnimator getInstance() {
        if (instance == null) {
            instance = new CardAnimator();
        }
        return instance;
    }

    /** Deals to targets[first..]; each target keeps its own image. */
    public void dealCards(ImageView deck, ImageView[] targets, Activity activity, int first, int[] deckXY, int stepMs) {
        dealCardsWithBacks(deck, targets, activity, first, deckXY, stepMs, null);
    }

    /**
     * Deals to targets[first..] from the deck at deckXY (on screen); target i takes the image
     * backImages[i] when its card lands, unless that is -1.
     */
    public void dealCardsWithBacks(ImageView deck, ImageView[] targets, Activity activity, int first, int[] deckXY,
            int stepMs, int[] backImages) {
        // The decor view is the window's root, so the flying copies draw over the whole screen.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] rootXY = new int[2];
        root.getLocationOnScreen(rootXY);
        for (int i = first; i < targets.length; i++) {
            ImageView card = new ImageView(activity);
            card.setImageDrawable(deck.getDrawable());
            card.setScaleType(ImageView.ScaleType.FIT_XY);
            // The copy takes the deck view's current pixel size; a deck not yet measured gives 0
            // by 0.
            root.addView(card, new FrameLayout.LayoutParams(deck.getWidth(), deck.getHeight()));
            ViewHelper.setX(card, deckXY[0] - rootXY[0]);
            ViewHelper.setY(card, deckXY[1] - rootXY[1]);
            int[] targetXY = new int[2];
            targets[i].getLocationOnScreen(targetXY);
            AnimatorSet fly = new AnimatorSet();
            fly.playTogether(ObjectAnimator.ofFloat(card, "x", targetXY[0] - rootXY[0]),
                    ObjectAnimator.ofFloat(card, "y", targetXY[1] - rootXY[1]));
            fly.setDuration(FLY_MS);
            // Starts are staggered from first: with first 2 and stepMs 100, target 2 leaves at
            // once and target 4 after 200 ms, landing 300 ms later.
            fly.setStartDelay((long) (i - first) * stepMs);
            // backImages, when given, is indexed by target index, so it needs at least
            // targets.length entries.
            fly.addListener(new CardLandListener(root, card, targets[i], backImages == null ? -1 : backImages[i]));
            fly.start();
        }
    }
}
