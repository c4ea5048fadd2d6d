/*
 * A Runnable that, when run, only makes its given view invisible; the view stays in its parent.
 */
package com.brilalia.game.chan;

import android.view.View;

/** A seat's chat line goes after a while. */
final class ChatHideRunnable implements Runnable {
    private final View line;

    ChatHideRunnable(View line) {
        this.line = line;
    }

    @Override
    public void run() {
        line.setVisibility(View.INVISIBLE);
    }
}
