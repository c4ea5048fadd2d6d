/*
 * Keeps the glow visible only while its animation runs: it shows when the animation starts and is
 * removed from its layout when it ends, so each glow is used for one run.
 */
package com.brilalia.game.lieng;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The winner's glow shows while it fades in and out, then goes. */
final class AlphaAnimationEnd extends AnimatorListenerAdapter {
    private final ImageView glow;
    private final RelativeLayout layout;

    AlphaAnimationEnd(PlayTableLieng table, ImageView glow, RelativeLayout layout) {
        this.glow = glow;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        glow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.removeView(glow);
    }
}
