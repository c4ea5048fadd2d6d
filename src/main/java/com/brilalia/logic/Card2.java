/*
 * Models a playing card as a suit character and a rank character, and converts between cards and
 * 1-based integer codes in several numbering schemes. fromIndex, fromIndex13, fromIndexAlt,
 * fromIndexEight and fromIndexNine decode codes into cards. orderOf and orderOfAlt encode cards
 * back into codes. getRank counts the ace as 14, while getRankValue counts it as 1 and feeds
 * handPoints and the image lookup.
 */
package com.brilalia.logic;

import java.io.Serializable;

import com.vn.bai0102.xocdia.R;

public final class Card2 implements Serializable, Comparable {
    private static char[] RANKS;
    private static char[] SUITS;
    private char rank;
    private char suit;

    static {
        Card2.SUITS = new char[]{'s', 'c', 'd', 'h'};
        Card2.RANKS = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', 't', 'j', 'q', 'k'};
    }

    private Card2(final char suit, final char rank) {
        this.suit = suit;
        this.rank = rank;
    }

    /**
     * Encodes a card as getRank - 1 plus 13 per suit, with the ace at 14 so it comes last in its
     * suit, which undoes fromIndex13 and fromIndexAlt. Example: the two of spades gives 1 and the
     * ace of hearts gives 14 + 39 - 1 = 52. Unknown suits give -1.
     */
    public static int orderOf(final Card2 card2) {
        if (card2.suit == 'h') {
            return card2.getRank() + 39 - 1;
        }
        if (card2.suit == 'd') {
            return card2.getRank() + 26 - 1;
        }
        if (card2.suit == 'c') {
            return card2.getRank() + 13 - 1;
        }
        if (card2.suit == 's') {
            return card2.getRank() + 0 - 1;
        }
        return -1;
    }

    /**
     * Each element is a code decoded with fromIndexNine, and the getRankValue total is taken
     * modulo 10, with 0 reported as 10. Example: codes 1 and 2 are a two and a three, giving 5. An
     * empty array sums to 0 and so returns 10.
     */
    public static int handPoints(final int[] array) {
        int index = 0;
        final int length = array.length;
        int sum = 0;
        while (index < length) {
            sum += fromIndexNine(array[index]).getRankValue();
            ++index;
        }
        final int points = sum % 10;
        if (points == 0) {
            return 10;
        }
        return points;
    }

    /**
     * Codes 1..52 run 13 per suit in SUITS order, with the ace first. Example: 14 gives zero-based
     * 13, which is suit 'c', rank '1'. Codes 0 or 53 index outside the tables and throw.
     */
    public static Card2 fromIndex(final int index) {
        return new Card2(Card2.SUITS[(index - 1) / 13], Card2.RANKS[(index - 1) % 13]);
    }

    /**
     * Inverse of fromIndexEight for the 32 cards from seven to ace, at 8 codes per suit. Example:
     * the seven of clubs gives 7 + 8 - 1 - 5 = 9, and the ace of spades gives 14 - 6 = 8.
     */
    public static int orderOfAlt(final Card2 card2) {
        if (card2.suit == 'h') {
            return card2.getRank() + 24 - 1 - 5;
        }
        if (card2.suit == 'd') {
            return card2.getRank() + 16 - 1 - 5;
        }
        if (card2.suit == 'c') {
            return card2.getRank() + 8 - 1 - 5;
        }
        if (card2.suit == 's') {
            return card2.getRank() + 0 - 1 - 5;
        }
        return -1;
    }

    public static Card2 fromIndexAlt(final int index) {
        final int zeroBased = index - 1;
        // Shifts ranks by one slot so the ace comes last: zero-based 0 picks '2', and 12 becomes
        // 13, which wraps to 0 and picks '1'. Code 13 is therefore the ace of spades.
        int rankIndex = zeroBased % 13 + 1;
        if (rankIndex == 13) {
            rankIndex = 0;
        }
        return new Card2(Card2.SUITS[zeroBased / 13], Card2.RANKS[rankIndex]);
    }

    public static Card2 fromIndex13(final int index) {
        final int zeroBased = index - 1;
        int rankIndex = zeroBased % 13 + 1;
        if (rankIndex == 13) {
            rankIndex = 0;
        }
        return new Card2(Card2.SUITS[zeroBased / 13], Card2.RANKS[rankIndex]);
    }

    public static Card2 fromIndexEight(final int index) {
        final int zeroBased = index - 1;
        // The rank index runs 6..13 in each group of 8, picking '7' through 'k'; 13 leaves 13 % 8
        // == 5 and wraps to the ace. Example: code 8 is the ace of spades and code 9 is the seven
        // of clubs.
        final int shifted = zeroBased % 8 + 1 + 5;
        int rankIndex;
        if ((rankIndex = shifted) % 8 == 5) {
            rankIndex = 0;
        }
        return new Card2(Card2.SUITS[zeroBased / 8], Card2.RANKS[rankIndex]);
    }

    /**
     * Groups of 9 codes hold two through nine, then the ace. Example: code 9 wraps its rank index
     * to 0, the ace of spades, and code 19 falls in group 2, giving the two of hearts.
     */
    public static Card2 fromIndexNine(final int index) {
        final int zeroBased = index - 1;
        final int group = zeroBased / 9;
        // Groups 2 and 3 map to swapped suits
        int suitIndex;
        if (group == 3) {
            suitIndex = 2;
        }
        else if (group == 2) {
            suitIndex = 3;
        }
        else {
            suitIndex = group;
        }
        int rankIndex = zeroBased % 9 + 1;
        if (rankIndex == 9) {
            rankIndex = 0;
        }
        return new Card2(Card2.SUITS[suitIndex], Card2.RANKS[rankIndex]);
    }

    public final char getSuit() {
        return this.suit;
    }

    public final String getSuitName() {
        if (this.suit == 's') {
            return "bich";
        }
        if (this.suit == 'c') {
            return "tep";
        }
        if (this.suit == 'd') {
            return "ro";
        }
        if (this.suit == 'h') {
            return "co";
        }
        return "-1";
    }

    public final int getSuitOrder() {
        if (this.suit == 's') {
            return 1;
        }
        if (this.suit == 'c') {
            return 2;
        }
        if (this.suit == 'd') {
            return 3;
        }
        if (this.suit == 'h') {
            return 4;
        }
        return 0;
    }

    /**
     * Orders by getRank alone, returning other minus own, so higher ranks sort first and suits are
     * ignored. Example: own 5 against an ace gives 14 - 5 = 9. A null argument counts as rank -1.
     */
    public final int compareTo(final Object o) {
        final Card2 card2 = (Card2)o;
        int otherRank = -1;
        if (card2 != null) {
            if (card2.getRank() == null) {
                otherRank = 0;
            }
            else {
                otherRank = card2.getRank();
            }
        }
        int ownRank;
        if (this.getRank() != null) {
            ownRank = this.getRank();
        }
        else {
            ownRank = 0;
        }
        return otherRank - ownRank;
    }

    /**
     * Looks up a drawable field named from getRankValue and getSuitName, for example a_10co for
     * the ten of hearts. Any failure is printed and leaves -1.
     */
    public final int getImageResId() {
        int resId = -1;
        try {
            resId = R.drawable.class.getDeclaredField("a_" + this.getRankValue() + this.getSuitName()).getInt(null);
        }
        catch (SecurityException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        return resId;
    }

    public final int getRankValue() {
        int numericValue = Character.getNumericValue(this.rank);
        switch (this.rank) {
            default: {
                return numericValue;
            }
            case 't': {
                return 10;
            }
            case 'j': {
                return 11;
            }
            case 'q': {
                return 12;
            }
            case 'k': {
                return 13;
            }
            case 'o': {
                return 0;
            }
        }
    }

    /**
     * The ranks are boxed Integers compared with ==, which matches equal values here because
     * autoboxing reuses cached objects for -128..127 and every rank falls in that range.
     */
    public final boolean equals(final Object o) {
        if (this instanceof Card2 && this != null && o instanceof Card2 && o != null) {
            final boolean sameSuit = (this.suit == ((Card2) o).suit);
            final boolean sameRank = (this.getRank() == ((Card2) o).getRank());
            if (sameSuit && sameRank) {
                return true;
            }
        }
        return false;
    }

    /** Equal cards (same suit and rank) have the same hash code. */
    public final int hashCode() {
        return java.util.Objects.hash(this.suit, this.getRank());
    }

    /**
     * '1' and 'f' give 14, letters give 10..13, digits give their own value, and 'o' gives null,
     * which compareTo treats as 0.
     */
    public final Integer getRank() {
        Integer value = Character.getNumericValue(this.rank);
        switch (this.rank) {
            default:
                return value;
            case 'f':
            case '1':
                value = 14;
                return value;
            case 't':
                value = 10;
                return value;
            case 'j':
                value = 11;
                return value;
            case 'q':
                value = 12;
                return value;
            case 'k':
                value = 13;
                return value;
            case 'o':
                value = null;
                return value;
        }
    }

    public final String toString() {
        return this.suit + this.getRank().toString();
    }
}
