/*
 * Reveals the own cards one at a time in cardViews[0]. It reads the card numbers from
 * BacayTableManager's current player and counts presses in the static turnCount.
 */
package com.brilalia.game.bacay;

import android.view.View;

import com.brilalia.logic.Card;

/** "Nặn bài": each press shows the next of the own three cards; after the third the button closes. */
final class PeekButtonListener implements View.OnClickListener {
    private final PlayingTableBacay table;

    PeekButtonListener(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        int[] cards = BacayTableManager.getInstance().getCurrentPlayer().cards;
        // turnCount must be 0 to 2 here; at 3 both arrays would be indexed past the three cards.
        int turn = PlayingTableBacay.turnCount;
        table.cardViews[0][turn].setImageResource(Card.fromId(cards[turn]).getImageResId());
        PlayingTableBacay.turnCount = turn + 1;
        if (PlayingTableBacay.turnCount >= 3) {
            PlayingTableBacay.disableButton(table, table.peekButton, false);
        }
    }
}
