package com.brilalia.game.lieng;

import android.view.View;

/** A viewer's chat bubble over a seat goes. */
final class ChatBubbleRemover implements Runnable {
    private final PlayTableLieng table;
    private final int slot;

    ChatBubbleRemover(PlayTableLieng table, int slot) {
        this.table = table;
        this.slot = slot;
    }

    @Override
    public void run() {
        table.chatLayouts[slot].setVisibility(View.INVISIBLE);
    }
}
