/*
 * Lists the two table states that the screens switch on.
 */
package com.brilalia.game.tala;

/** S0: waiting for the players to be ready; S1: a round is being played. */
public enum TableState {
    S0, S1
}
