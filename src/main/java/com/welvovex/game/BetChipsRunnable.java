/*
 * Places each chip of a bet inside a door's zone. For every chip, run picks a random spot with
 * spotIn, adds the chip to the activity's chip layer with addChip, and records it in pendingChips.
 * It must run after the zone is laid out, since spotIn reads the zone's window position and size.
 */
package com.welvovex.game;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvovex.ui.langquat.BaseActivity;

import java.util.List;
import java.util.Random;

/** Lays a bet's chips at random spots of its door, once the door has its size. */
final class BetChipsRunnable implements Runnable {
    private static final Random RANDOM = new Random();
    private final GameActivity activity;
    private final RelativeLayout zone;
    private final List<ImageView> chips;

    BetChipsRunnable(GameActivity activity, RelativeLayout zone, int door, List<ImageView> chips, int value) {
        this.activity = activity;
        this.zone = zone;
        this.chips = chips;
    }

    @Override
    public void run() {
        for (ImageView chip : chips) {
            int[] spot = spotIn(activity, zone);
            addChip(activity, chip, spot[0], spot[1]);
            activity.pendingChips.add(chip);
        }
    }

    /** A random spot for a chip inside the door, in the coordinates of the chip layer. */
    static int[] spotIn(GameActivity activity, RelativeLayout zone) {
        // Chips are 14 scaled units square; subtracting that size from the zone's size keeps a
        // whole chip inside the door.
        int size = BaseActivity.scale(14);
        int[] at = new int[2], layer = new int[2];
        zone.getLocationInWindow(at);
        activity.layerImg.getLocationInWindow(layer);
        // Subtracting the layer's window position turns the zone's window position into layer
        // coordinates. Math.max(1, ...) keeps nextInt's bound positive when the zone is no wider
        // than a chip, so the offset is then 0.
        return new int[] {at[0] - layer[0] + RANDOM.nextInt(Math.max(1, zone.getWidth() - size)),
                at[1] - layer[1] + RANDOM.nextInt(Math.max(1, zone.getHeight() - size))};
    }

    static void addChip(GameActivity activity, ImageView chip, int x, int y) {
        int size = BaseActivity.scale(14);
        // The chip is placed by margins in the RelativeLayout, so x and y must be in the layer's
        // coordinates, as spotIn returns them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = x;
        params.topMargin = y;
        activity.layerImg.addView(chip, params);
    }
}
