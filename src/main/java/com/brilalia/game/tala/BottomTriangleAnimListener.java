/*
 * Restarts the table's bottomAnimator each time it ends, making an endless loop. The loop stops
 * only once the table activity is finishing.
 */
package com.brilalia.game.tala;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The mark over the card that may be taken bounces on and on. */
final class BottomTriangleAnimListener extends AnimatorListenerAdapter {
    private final PlayingTableTala table;

    BottomTriangleAnimListener(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!table.isFinishing()) {
            table.bottomAnimator.start();
        }
    }
}
