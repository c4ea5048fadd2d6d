/*
 * Ordering lives wholly in BidComparator; this only passes the table.
 */
package com.brilalia.game.lieng;

/** The players' totals, lowest first: the last is the highest. */
final class TotalComparator extends BidComparator {
    TotalComparator(PlayTableLieng table) {
        super(table);
    }
}
