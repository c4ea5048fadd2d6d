/*
 * Wraps one CircularCountdownView added to a seat; start and reset only start and stop it, and
 * nothing in this class makes the ring visible.
 */
package com.brilalia.game.lieng;

import android.content.Context;
import android.view.ViewGroup;

import com.brilalia.ui.dialogs.CircularCountdownView;
import com.welvovex.ui.langquat.BaseActivity;

/** The turn ring over a seat's avatar: it runs down the 16 s of a turn. */
final class PlayerAvatar {
    private final CircularCountdownView ring;

    PlayerAvatar(Context context, ViewGroup seat) {
        // The value 16 matches the turn's seconds; scale(60) sets the ring's size and is reused
        // for its layout width and height.
        ring = new CircularCountdownView(context, 16, BaseActivity.scale(60));
        ring.setVisibility(ViewGroup.INVISIBLE);
        seat.addView(ring, BaseActivity.scale(60), BaseActivity.scale(60));
    }

    /** The seat's turn begins. */
    void start() {
        ring.start();
    }

    /** The seat's turn is over. */
    void reset() {
        ring.stop();
    }
}
