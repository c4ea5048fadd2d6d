/*
 * Holds the dealt cards for the table and turns an arrangement into the server's sobai request.
 * applyCards only sends the codes in the given order and changes nothing on the table. resetCards
 * only shows the table's current card views again through placeCards.
 */
package com.brilalia.game.binh;

import com.brilalia.logic.Card;
import com.brilalia.logic.TableRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The own 13 cards at the Mậu Binh table, in the order of the rows: chi 1 (cards 0-4), chi 2 (5-9)
 * and chi 3 (10-12). The table keeps it in GameSession's hands under GameKeys.PLAYER.
 */
public final class PlayerHand {
    private final PlayingTableBinh table;
    public List<Card> cards;

    PlayerHand(PlayingTableBinh table, List<Card> cards) {
        this.table = table;
        this.cards = cards;
    }

    /** Submits these cards as the arranged hand: {"evt":"sobai","Arr":[CARD...]}. */
    public void applyCards(List<Card> arranged) {
        JSONArray codes = new JSONArray();
        for (Card card : arranged) {
            codes.put(card.getCode());
        }
        TableRequest.send("sobai", "Arr", codes);
    }

    /** Takes the submitted hand back to be arranged again: the table offers So bài and Đổi chi again. */
    public void resetCards() {
        table.placeCards(table.cardViews);
    }

    /** The cards with chi 1 and chi 2 swapped. */
    public static List<Card> reorderCards(List<Card> cards) {
        // Expects at least ten cards, or subList throws; for 13 cards, indexes 5-9 come first,
        // then 0-4, then 10-12.
        List<Card> swapped = new ArrayList<Card>(cards.subList(5, 10));
        swapped.addAll(cards.subList(0, 5));
        swapped.addAll(cards.subList(10, cards.size()));
        return swapped;
    }
}
