/*
 * A tap on the deck sends "bc" only while mustDraw is set; at any other time it is ignored.
 */
package com.brilalia.game.tala;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** The deck: on the own turn, draws a card. */
final class DrawCardClickListener implements View.OnClickListener {
    private final OwnPlayer player;

    DrawCardClickListener(OwnPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (player.mustDraw) {
            TableRequest.send("bc");
        }
    }
}
