/*
 * Toggles which card the own player has picked and lays the hand out again, so the picked card is
 * drawn raised.
 */
package com.brilalia.game.chan;

import android.view.View;

/** A card of the own hand: a tap picks it (it stands up) to be played, a second tap puts it back. */
final class HandCardClickListener implements View.OnClickListener {
    private final LocalChanPlayer player;
    private final CardImage card;

    HandCardClickListener(LocalChanPlayer player, CardImage card) {
        this.player = player;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Tapping another card replaces the pick, so only one card is ever picked.
        player.selected = player.selected == card ? null : card;
        player.layoutHand();
    }
}
