/*
 * Another way to reach the User singleton. prepareNextGame resets the same score that
 * GameKeys.finishGame resets, so either call leaves the score at 0.
 */
package com.brilalia.logic;

/**
 * The session of a player at a table: the own record (the same User as GameKeys.getInstance())
 * and what a round leaves in it.
 */
public final class GameSession {
    private GameSession() {
    }

    public static User getInstance() {
        return User.getInstance();
    }

    /** Clears what the last round left in the session before the next one: the round's score. */
    public static void prepareNextGame() {
        getInstance().setScore(0);
    }
}
