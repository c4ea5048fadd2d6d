/*
 * At the end of the collect animation, detaches every chip in the seat's allChips, moves them into
 * collectedChips and empties the six per-door lists.
 */
package com.welvovex.game;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/** The chips reached the seat: they leave the table and the seat's door lists are emptied. */
final class CollectEndListener extends AnimatorListenerAdapter {
    private final Seat seat;

    CollectEndListener(GameActivity activity, Seat seat) {
        this.seat = seat;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only chips that are still attached are removed; detached ones are passed over.
        for (ImageView chip : seat.allChips) {
            if (chip.getParent() != null) {
                ((ViewGroup) chip.getParent()).removeView(chip);
            }
        }
        // Added after the loop, so every chip in collectedChips has no parent.
        seat.collectedChips.addAll(seat.allChips);
        seat.chipsDoor1.clear();
        seat.chipsDoor2.clear();
        seat.chipsDoor3.clear();
        seat.chipsDoor4.clear();
        seat.chipsDoor5.clear();
        seat.chipsDoor6.clear();
        // allChips may be one of the door lists (playClearChipsAnimation): the next game gets its own.
        seat.allChips = new ArrayList<ImageView>();
    }
}
