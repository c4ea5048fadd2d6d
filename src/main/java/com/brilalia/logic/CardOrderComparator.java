/*
 * Orders Card objects with twos and aces at the bottom: rank 15 becomes 2 and rank 14 becomes 1
 * before comparing. Equal ranks are then ordered by ascending suit number.
 */
package com.brilalia.logic;

import java.util.Comparator;

public final class CardOrderComparator implements Comparator
{
    public final int compare(final Object obj, final Object other)
    {
        boolean greater = false;
        final Card card = (Card)obj;
        final Card card2 = (Card)other;
        final int suit = card.getSuit();
        // Twos (15) and aces (14) are ordered below all other ranks
        int rank;
        if (card.getRank() == 15) {
            rank = 2;
        }
        else if (card.getRank() == 14) {
            rank = 1;
        }
        else {
            rank = card.getRank();
        }
        final int suit2 = card2.getSuit();
        int rank2;
        if (card2.getRank() == 15) {
            rank2 = 2;
        }
        else if (card2.getRank() == 14) {
            rank2 = 1;
        }
        else {
            rank2 = card2.getRank();
        }
        // Only 1 or -1 comes back; a card matching the other in both rank and suit gets -1.
        if (rank > rank2) {
            greater = true;
        }
        else if (rank == rank2) {
            if (suit > suit2) {
                return 1;
            }
        }
        if (!greater) {
            return -1;
        }
        return 1;
    }
}
