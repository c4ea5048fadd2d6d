/*
 * Toggles a hand card's raised flag and slides the card to match. The play buttons act on the
 * raised cards, which they read through OwnPlayer.raised.
 */
package com.brilalia.game.tala;

import android.view.View;

/** A tap on an own card raises it (chosen) or lowers it. */
final class CardClickListener implements View.OnClickListener {
    private final OwnPlayer player;

    CardClickListener(OwnPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        CardImage card = (CardImage) view;
        card.raised = !card.raised;
        player.table.slideCard(card, 100);
    }
}
