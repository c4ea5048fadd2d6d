/*
 * Inherits DealDoneTask's run: the deck hides and the 20 s countdown starts.
 */
package com.brilalia.game.bacay;

/** The deal of the cards to show is over (2.5 s after "lc"). */
final class DealFinishedTask extends DealDoneTask {
    DealFinishedTask(PlayingTableBacay table) {
        super(table);
    }
}
