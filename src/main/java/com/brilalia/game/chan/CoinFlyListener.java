/*
 * An animator listener that, when the animation ends, removes each element of the coins list from
 * the layout, cast as a View.
 */
package com.brilalia.game.chan;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.List;

/** The coins of a payout leave once they have reached the winner. */
final class CoinFlyListener extends AnimatorListenerAdapter {
    /**
     * A raw list: every element is cast to View when removed, so it must hold only views.
     */
    private final List coins;
    private final RelativeLayout layout;

    /**
     * The table argument is not kept.
     */
    CoinFlyListener(PlayingTableChan table, List coins, RelativeLayout layout) {
        this.coins = coins;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (Object coin : coins) {
            layout.removeView((View) coin);
        }
    }
}
