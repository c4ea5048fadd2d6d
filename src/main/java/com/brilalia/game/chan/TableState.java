/*
 * Two states: start moves the table to S1, and finish and entering with S other than 1 give S0.
 */
package com.brilalia.game.chan;

/** The table's state: S0 between rounds (ready, start, leave), S1 while a round is played. */
enum TableState {
    S0, S1
}
