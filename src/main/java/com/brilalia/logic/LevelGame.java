/*
 * A plain holder of a level's id, name and stake range.
 */
package com.brilalia.logic;

/** A level of the game ("1"): the stakes of its rooms, from minMark to maxMark. */
public class LevelGame {
    public final int id;
    public final String name;
    public final int minMark;
    public final int maxMark;

    public LevelGame(int id, String name, int minMark, int maxMark) {
        this.id = id;
        this.name = name;
        this.minMark = minMark;
        this.maxMark = maxMark;
    }

    @Override
    public String toString() {
        // Id 3, name "X" and stakes 100 to 500 print "LevelGame[3 X 100-500]".
        return "LevelGame[" + id + " " + name + " " + minMark + "-" + maxMark + "]";
    }
}
