/*
 * Holds one stake and its state; forTables derives the list of stakes from a room's tables and the
 * player's money.
 */
package com.brilalia.logic;

import java.util.ArrayList;
import java.util.List;

/** A stake that a table created may have (GameKeys.tableOptions): 0 not allowed, 2 preset, else allowed. */
public class PlayTableEntry {
    public final int minBet;
    public final int state;

    public PlayTableEntry(int minBet, int state) {
        this.minBet = minBet;
        this.state = state;
    }

    /**
     * The stakes of the room's tables, each once and lowest first: allowed when the money covers
     * ten times the stake (as the lobby asks), the lowest of these preset.
     */
    public static List<PlayTableEntry> forTables(GameTableInfo[] tables, int money) {
        List<PlayTableEntry> options = new ArrayList<PlayTableEntry>();
        boolean preset = false;
        int last = -1;
        for (GameTableInfo table : tables) {
            // Only a change from the previous table's stake adds an entry, so equal stakes next to
            // each other count once.
            if (table.mark != last) {
                // 10L keeps the product in long, so a large mark cannot overflow int.
                boolean allowed = table.mark * 10L <= money;
                // With money 6000 and marks 100, 100, 500, 1000: 100 gives 2 as the first allowed
                // stake, 500 gives 1, and 1000 gives 0 because 10000 > 6000.
                options.add(new PlayTableEntry(table.mark, !allowed ? 0 : preset ? 1 : 2));
                preset |= allowed;
                last = table.mark;
            }
        }
        return options;
    }
}
