/*
 * An immutable holder built from a table-list row; every field is set once in the constructor.
 * players stays as JSON text until a reader parses it. The constructor's many int and short
 * parameters must be passed in declaration order.
 */
package com.brilalia.logic;

/** A table of a room's table list: its name, stake (mark), id, players and their names. */
public class GameTableInfo {
    public final String name;
    public final int mark;
    public final int id;
    public final int state;
    public final short playerCount;
    public final short maxPlayers;
    public final String password;
    /** The players' names, a JSON array text. */
    public final String players;
    public final int type;

    public GameTableInfo(String name, int mark, int id, int state, short playerCount, short maxPlayers,
            String password, String players, int type) {
        this.name = name;
        this.mark = mark;
        this.id = id;
        this.state = state;
        this.playerCount = playerCount;
        this.maxPlayers = maxPlayers;
        this.password = password;
        this.players = players;
        this.type = type;
    }
}
