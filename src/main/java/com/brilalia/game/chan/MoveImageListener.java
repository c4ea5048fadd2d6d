/*
 * When a flight animation ends, takes the moving copy out of tableRoot and shows the real card,
 * which waited invisible at its destination.
 */
package com.brilalia.game.chan;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** A card's flight has ended: the flying copy leaves and the card shows in its place. */
final class MoveImageListener extends AnimatorListenerAdapter {
    private final PlayingTableChan table;
    private final ImageView copy;
    private final ImageView card;

    /**
     * copy must be a child of tableRoot for removeView to take it off.
     */
    MoveImageListener(PlayingTableChan table, ImageView copy, ImageView card) {
        this.table = table;
        this.copy = copy;
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        table.tableRoot.removeView(copy);
        card.setVisibility(View.VISIBLE);
    }
}
