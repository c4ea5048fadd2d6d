package com.brilalia.game.lieng;

import com.welvovex.game.BubbleView;

/** A player's bubble (showPlayerBubble) goes. */
final class PlayerMarkRemover implements Runnable {
    private final PlayTableLieng table;
    private final BubbleView bubble;

    PlayerMarkRemover(PlayTableLieng table, BubbleView bubble) {
        this.table = table;
        this.bubble = bubble;
    }

    @Override
    public void run() {
        table.markLayout.removeView(bubble);
    }
}
