/*
 * Ties one glow image's life to an animation: it becomes visible when the animation starts and
 * leaves the layout when it ends.
 */
package com.brilalia.game.chan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The glow at the winner shows when its fade starts and leaves when it ends. */
final class CoinLightListener extends AnimatorListenerAdapter {
    private final ImageView light;
    private final RelativeLayout layout;

    /**
     * The table argument is not kept; the light must be a child of layout for removeView at the
     * end to take it off.
     */
    CoinLightListener(PlayingTableChan table, ImageView light, RelativeLayout layout) {
        this.light = light;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        light.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.removeView(light);
    }
}
