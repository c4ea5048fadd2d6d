/*
 * Runs when a door's spin animation ends and removes two mark images: the first from the door's
 * bet zone, the second from whatever parent holds it.
 */
package com.welvovex.game;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The end of the winning door's spin: its marks go. */
final class ClearChipsListener extends AnimatorListenerAdapter {
    private final GameActivity activity;
    private final int door;
    private final ImageView mark, secondMark;

    ClearChipsListener(GameActivity activity, int door, ImageView mark, ImageView secondMark) {
        this.activity = activity;
        this.door = door;
        this.mark = mark;
        this.secondMark = secondMark;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Doors are numbered from 1, so door 1 is betZones[0].
        activity.betZones[door - 1].removeView(mark);
        // The parent is taken from the view itself, and a mark that is already detached is
        // skipped.
        if (secondMark.getParent() != null) {
            ((ViewGroup) secondMark.getParent()).removeView(secondMark);
        }
    }
}
