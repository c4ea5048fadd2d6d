/*
 * Ends an emoticon when run: the frame animation is stopped and its ImageView is set INVISIBLE,
 * which keeps its space in the layout.
 */
package com.brilalia.game.bacay;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

/** An emoticon's time is over: its animation stops and it hides. */
final class EmoticonHider implements Runnable {
    private final AnimationDrawable animation;
    private final ImageView view;

    EmoticonHider(PlayingTableBacay table, AnimationDrawable animation, ImageView view) {
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void run() {
        animation.stop();
        view.setVisibility(View.INVISIBLE);
    }
}
