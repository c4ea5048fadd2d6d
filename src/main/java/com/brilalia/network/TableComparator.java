/*
 * Sorts a room's tables by stake, then by table id.
 */
package com.brilalia.network;

import com.brilalia.logic.GameTableInfo;
import java.util.Comparator;

/** The order of a room's tables: the lowest stake first, then by table id. */
final class TableComparator implements Comparator<GameTableInfo> {
    @Override
    public int compare(GameTableInfo a, GameTableInfo b) {
        // Explicit comparisons instead of subtraction keep the sign right for extreme values; for
        // example, marks 100 and 500 give -1.
        if (a.mark != b.mark) {
            return a.mark < b.mark ? -1 : 1;
        }
        // Equal marks fall back to ids: 7 sorts before 12, and the same id gives 0.
        return a.id < b.id ? -1 : (a.id == b.id ? 0 : 1);
    }
}
