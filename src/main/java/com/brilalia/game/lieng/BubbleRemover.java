/*
 * Posted for later, this removes one bubble view from markLayout, so each bubble needs its own
 * remover.
 */
package com.brilalia.game.lieng;

import com.welvovex.game.BubbleView;

/** A move's bubble ("Tố", "Theo", "Úp", the hand's name) goes. */
class BubbleRemover implements Runnable {
    private final PlayTableLieng table;
    private final BubbleView bubble;

    BubbleRemover(PlayTableLieng table, BubbleView bubble) {
        this.table = table;
        this.bubble = bubble;
    }

    @Override
    public void run() {
        table.markLayout.removeView(bubble);
    }
}
