/*
 * Checks the card model through its factories: fromIndex, fromId and fromCode must agree on a
 * card's name, code, rank and suit. Card2 scores Ba Cay hands and compares cards by value.
 * CardOrderComparator orders a hand. Each test builds its own cards, so no state is shared between
 * them.
 */
package com.brilalia.logic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardTest {

    @Test
    public void codeAndIndexNumberTheSameCardsInTheirOwnOrder() {
        Card two = Card.fromIndex(2);
        assertEquals("2 bich", two.getName());
        assertEquals(1, two.getCode());
        assertEquals(15, two.getRank());
        assertEquals(14, Card.fromIndex(27).getRank());
        assertEquals(3, Card.fromIndex(27).getSuit());
    }

    @Test
    public void baCayCardsAndScore() {
        // 1..36: 2..9 then the ace, of bich, tep, then co, ro
        assertEquals("2 bich", Card.fromId(1).getName());
        assertEquals("A bich", Card.fromId(9).getName());
        assertEquals("2 co", Card.fromId(19).getName());
        assertEquals("A ro", Card.fromId(36).getName());
        // By the id order above, these are the ace and nine of bich. Ids 4 and 6 are the five and
        // seven (12 gives 2), and 7, 8 and 10 are the eight, nine and two of tep (19 gives 9).
        assertEquals(10, Card2.handPoints(new int[] {9, 8}));
        assertEquals(2, Card2.handPoints(new int[] {4, 6}));
        assertEquals(9, Card2.handPoints(new int[] {7, 8, 10}));
        assertEquals(Card.fromIndex(2).getCode(), Card.fromCode(1).getCode());
    }

    @Test
    public void equalCardsBuiltApartAreOneInASet() {
        // Two cards built apart from index 5 make one set entry, so Card2's equals and hashCode
        // must both follow the card's value.
        assertEquals(1, new java.util.HashSet<Card2>(java.util.Arrays.asList(Card2.fromIndex(5), Card2.fromIndex(5))).size());
    }

    @Test
    public void comparatorPutsAcesThenTwosBelowTheOtherRanksAndBreaksTiesBySuit() {
        List<Card> cards = new ArrayList<Card>();
        cards.add(Card.fromIndex(3));   // 3 bich
        cards.add(Card.fromIndex(15));  // 2 tep
        cards.add(Card.fromIndex(2));   // 2 bich
        cards.add(Card.fromIndex(40));  // A co
        Collections.sort(cards, new CardOrderComparator());
        assertEquals("A co", cards.get(0).getName());
        assertEquals("2 bich", cards.get(1).getName());
        assertEquals("2 tep", cards.get(2).getName());
        assertEquals("3 bich", cards.get(3).getName());
    }
}
