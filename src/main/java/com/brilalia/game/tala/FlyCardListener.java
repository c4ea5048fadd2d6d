/*
 * Ends a card's flight. The temporary copy leaves the table's root layout, and the source view,
 * hidden during the flight, becomes visible. addToHand, for one, leaves its new card INVISIBLE
 * when it calls flyCardWithDuration.
 */
package com.brilalia.game.tala;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** At the end of a card's flight: the flying copy goes, the card shows in its place. */
final class FlyCardListener extends AnimatorListenerAdapter {
    private final PlayingTableTala table;
    private final ImageView copy;
    private final ImageView source;

    FlyCardListener(PlayingTableTala table, ImageView copy, ImageView source) {
        this.table = table;
        this.copy = copy;
        this.source = source;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        table.rootLayout.removeView(copy);
        source.setVisibility(View.VISIBLE);
    }
}
