/*
 * Removes every chip in flyingChips from whatever parent holds it, once their flight is over.
 */
package com.brilalia.game.lieng;

import android.view.View;
import android.view.ViewGroup;

/** The chips of the last bet have reached the pot: they go. */
final class ChipFlyEnd implements Runnable {
    private final PlayTableLieng table;

    ChipFlyEnd(PlayTableLieng table) {
        this.table = table;
    }

    @Override
    public void run() {
        for (Object chip : table.flyingChips) {
            View view = (View) chip;
            // A chip that is already detached is skipped.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
