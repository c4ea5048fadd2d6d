/*
 * Plain constants with no fields or methods; their declared order follows the round from waiting
 * to finished, with StateUnknown last.
 */
package com.brilalia.game.bacay;

/**
 * The round of a Ba Cây table: State0 waiting for players and ready, State1 the banker draw ("cc"),
 * State2 the bets after the banker is named ("cn"), State3 the cards dealt and shown ("cb", "lc",
 * "lb"), State4 the round finished, State5 not set by the server's events; StateUnknown a watched
 * table whose round is not known.
 */
public enum GameState {
    State0, State1, State2, State3, State4, State5, StateUnknown
}
