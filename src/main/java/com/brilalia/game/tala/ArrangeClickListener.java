/*
 * The Xếp Bài button hands the work to OwnPlayer.arrange, which reorders the hand and lays it out
 * again.
 */
package com.brilalia.game.tala;

import android.view.View;

/** Xếp Bài: puts the melds of the hand side by side. */
final class ArrangeClickListener implements View.OnClickListener {
    private final OwnPlayer player;

    ArrangeClickListener(OwnPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.arrange();
    }
}
