/*
 * Holds one lobby room's counts exactly as they were given at construction; nothing changes them
 * afterwards, so a newer list needs new objects.
 */
package com.brilalia.logic;

/** A room of the lobby ("2"/"getLR"): its tables and players. */
public class RoomGame {
    private final int id;
    private final String name;
    private final int maxTable;
    private final int curPlay;
    private final int maxPlay;
    private final int curTable;

    public RoomGame(int id, String name, int maxTable, int curPlay, int maxPlay, int curTable) {
        this.id = id;
        this.name = name;
        this.maxTable = maxTable;
        this.curPlay = curPlay;
        this.maxPlay = maxPlay;
        this.curTable = curTable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The players in the room now. */
    public int getUserCount() {
        return curPlay;
    }

    @Override
    public String toString() {
        // Example: id 3, name "A", 2 of 10 tables and 5 of 40 players give "RoomGame[3 A tables
        // 2/10 players 5/40]".
        return "RoomGame[" + id + " " + name + " tables " + curTable + "/" + maxTable + " players " + curPlay + "/" + maxPlay + "]";
    }
}
