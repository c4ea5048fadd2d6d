/*
 * When the deal's animation ends, this clears the deal surface, shows the table info and the count
 * left in the pile, builds the own hand from the JSON codes, and hands the turn to first. The hand
 * is built before the countdown starts. Only the Đánh button can show, and only when the own
 * player plays first.
 */
package com.brilalia.game.chan;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.log.Logger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The deal's flight has ended: its backs leave, the pile shows what is left of it, the own cards
 * show and the first player's turn begins.
 */
final class DealAnimationListener extends AnimatorListenerAdapter {
    private final PlayingTableChan table;
    private final int pileLeft;
    private final RelativeLayout surface;
    private final ChanPlayer first;
    private final JSONArray cards;

    /** dealer deals; first, named firstName, plays first; cards are the own ones. */
    DealAnimationListener(PlayingTableChan table, int pileLeft, RelativeLayout surface, ChanPlayer dealer,
            ChanPlayer first, JSONArray cards, String firstName) {
        this.table = table;
        this.pileLeft = pileLeft;
        this.surface = surface;
        this.first = first;
        this.cards = cards;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // removeAllViews drops the dealt backs drawn on the surface; the hand's cards are separate
        // views on tableRoot.
        surface.removeAllViews();
        surface.setVisibility(View.INVISIBLE);
        table.tvTableInfo.setVisibility(View.VISIBLE);
        table.deckText.setText(String.valueOf(pileLeft));
        table.deckText.setVisibility(View.VISIBLE);
        try {
            // The codes are copied out of the JSON array first; an entry that is not an integer
            // throws and skips showHand, so the hand stays empty but the turn still starts.
            int[] codes = new int[cards.length()];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = cards.getInt(i);
            }
            table.myPlayer.showHand(codes);
        } catch (JSONException e) {
            Logger.log(Log.WARN, "Chan", "cards: " + e.getMessage());
        }
        table.mainPlayer = first;
        table.startCountdown();
        // Đánh shows only when first is the own player object, compared by identity.
        table.myPlayer.showPlays(false, first == table.myPlayer, false, false, false);
    }
}
