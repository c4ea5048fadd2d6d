/*
 * Animates one seated bet: for each given chip it picks a spot in the door's zone, adds the chip
 * there and slides it over 400 ms from the centre of the seat's profile. It then records the chip
 * in the seat's list for that door, in its allChips and in GameActivity's finishedChips.
 */
package com.welvovex.game;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.List;

/** A seated player's bet: its chips fly from the seat into the door and stay there as the seat's chips on that door. */
final class SeatChipsRunnable implements Runnable {
    private final GameActivity activity;
    private final RelativeLayout zone;
    private final List<ImageView> chips;
    private final Seat seat;
    private final int door;

    SeatChipsRunnable(GameActivity activity, RelativeLayout zone, List<ImageView> chips, Seat seat, int door) {
        this.activity = activity;
        this.zone = zone;
        this.chips = chips;
        this.seat = seat;
        this.door = door;
    }

    @Override
    public void run() {
        // Doors 1 to 5 pick their own lists; any other number falls to chipsDoor6.
        List<ImageView> doorChips = door == 1 ? seat.chipsDoor1 : door == 2 ? seat.chipsDoor2 : door == 3 ? seat.chipsDoor3
                : door == 4 ? seat.chipsDoor4 : door == 5 ? seat.chipsDoor5 : seat.chipsDoor6;
        int x = seat.position.x + BaseActivity.scale(activity.unitWidth) / 2;
        int y = seat.position.y + BaseActivity.scale(activity.unitHeight) / 2;
        for (ImageView chip : chips) {
            int[] spot = BetChipsRunnable.spotIn(activity, zone);
            BetChipsRunnable.addChip(activity, chip, spot[0], spot[1]);
            // x and y animate separately but with the same duration, so each chip starts at the
            // seat and ends on its spot together.
            ObjectAnimator.ofFloat(chip, "x", new float[] {x, spot[0]}).setDuration(400).start();
            ObjectAnimator.ofFloat(chip, "y", new float[] {y, spot[1]}).setDuration(400).start();
            doorChips.add(chip);
            seat.allChips.add(chip);
            activity.finishedChips.add(chip);
        }
    }
}
