/*
 * Hides one seat's bubble when run; INVISIBLE rather than GONE keeps its space, so the seat's
 * other views do not move.
 */
package com.brilalia.game.bacay;

import android.view.View;
import android.widget.TextView;

/** A chat or bet bubble over a seat hides. */
final class ChatBubbleHider implements Runnable {
    private final TextView bubble;

    ChatBubbleHider(PlayingTableBacay table, TextView bubble) {
        this.bubble = bubble;
    }

    @Override
    public void run() {
        bubble.setVisibility(View.INVISIBLE);
    }
}
