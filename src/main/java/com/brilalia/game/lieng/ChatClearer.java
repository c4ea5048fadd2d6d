/*
 * Hides the chat layout of one seat when run; it is posted after a chat line.
 */
package com.brilalia.game.lieng;

import android.view.View;

/** A player's chat bubble over a seat goes; a name without a seat (-1) has none. */
class ChatClearer implements Runnable {
    private final PlayTableLieng table;
    private final int seat;

    ChatClearer(PlayTableLieng table, int seat) {
        this.table = table;
        this.seat = seat;
    }

    @Override
    public void run() {
        // Seat -1 means the name has no seat, so there is no layout to hide.
        if (seat >= 0) {
            table.chatLayouts[seat].setVisibility(View.INVISIBLE);
        }
    }
}
