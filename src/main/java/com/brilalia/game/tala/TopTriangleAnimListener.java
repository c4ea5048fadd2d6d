/*
 * Restarts the deck marker's animation each time it ends, which keeps it looping.
 */
package com.brilalia.game.tala;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The mark over the deck bounces on and on. */
final class TopTriangleAnimListener extends AnimatorListenerAdapter {
    private final PlayingTableTala table;

    TopTriangleAnimListener(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the screen is finishing the loop stops, so no animator is started on a closing
        // screen.
        if (!table.isFinishing()) {
            table.topAnimator.start();
        }
    }
}
