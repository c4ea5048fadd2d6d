/*
 * Removes the coin views of one payout from the layout when their animation ends, so no coins are
 * left behind on the table after the payout animation.
 */
package com.brilalia.game.lieng;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/** The coins have reached the winner: they go. */
final class CoinAnimationEnd extends AnimatorListenerAdapter {
    private final ArrayList coins;
    private final RelativeLayout layout;

    CoinAnimationEnd(PlayTableLieng table, ArrayList coins, RelativeLayout layout) {
        this.coins = coins;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only the coins given to this listener are removed; other animations keep theirs.
        for (Object coin : coins) {
            layout.removeView((View) coin);
        }
    }
}
