/*
 * All ordering comes from BidComparator; this subclass only passes the table.
 */
package com.brilalia.game.lieng;

/** The stakes and bids that a bet is compared with, lowest first: the last is the highest. */
final class StakeComparator extends BidComparator {
    StakeComparator(PlayTableLieng table) {
        super(table);
    }
}
