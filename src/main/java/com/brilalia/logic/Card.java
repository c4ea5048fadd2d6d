/*
 * Wraps a Card2 and converts between its numbering schemes. fromIndex, fromId and fromCode build a
 * card from the three numberings, and getCode, getSuit and getRank give it back in the table
 * screens' terms. faceDown and cardView hold per-table display state.
 */
package com.brilalia.logic;

import com.welvovex.game.CardImageView;

/**
 * A card of the 52-card deck as the table screens use it: a Card2 with the rank order of the
 * games where the two is the highest card (ace 14, two 15).
 */
public class Card {
    private static final String[] RANK_NAMES = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};

    /**
     * Every query delegates to this one Card2.
     */
    private final Card2 card;
    /** A card the player has tapped out of the hand row: it stands raised there. */
    private boolean faceDown;
    /** The view that shows this card at a GameActivity table. */
    public CardImageView cardView;

    public Card(Card2 card) {
        this.card = card;
    }

    /** Index 1..52, ace first in each suit, suits in the order bich, tep, ro, co (Card2.fromIndex). */
    public static Card fromIndex(int index) {
        return new Card(Card2.fromIndex(index));
    }

    /** Server number 1..36 of the Ba Cay deck (Card2.fromIndexNine). */
    public static Card fromId(int id) {
        return new Card(Card2.fromIndexNine(id));
    }

    /** The inverse of getCode. */
    public static Card fromCode(Integer code) {
        return new Card(Card2.fromIndexAlt(code));
    }

    /** Name such as "A bich" or "10 co". */
    public String getName() {
        // RANK_NAMES is read at getRankValue() - 1, so a value of 1 gives "A" and 13 gives "K".
        return RANK_NAMES[card.getRankValue() - 1] + " " + card.getSuitName();
    }

    /** Code 1..52, two first and ace last in each suit (Card2.orderOf). */
    public int getCode() {
        return Card2.orderOf(card);
    }

    /** 1 bich, 2 tep, 3 ro, 4 co. */
    public int getSuit() {
        return card.getSuitOrder();
    }

    /** 3..13 as printed, 14 for the ace and 15 for the two. */
    public int getRank() {
        int rank = card.getRank();
        // Only the two is remapped, to 15; every other rank passes through as Card2 gives it.
        return rank == 2 ? 15 : rank;
    }

    public boolean isFaceDown() {
        return faceDown;
    }

    public void setFaceDown(boolean faceDown) {
        this.faceDown = faceDown;
    }

    public int getImageResId() {
        return card.getImageResId();
    }
}
