/*
 * Orders bids by Integer's natural order, lowest first; an entry that is not an Integer throws
 * ClassCastException.
 */
package com.brilalia.game.lieng;

import java.util.Comparator;

/** The bids of a round, lowest first: the last is the highest. */
class BidComparator implements Comparator {
    BidComparator(PlayTableLieng table) {
    }

    @Override
    public int compare(Object a, Object b) {
        return ((Integer) a).compareTo((Integer) b);
    }
}
