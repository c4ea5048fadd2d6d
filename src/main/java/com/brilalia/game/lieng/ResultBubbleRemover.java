/*
 * A Runnable that empties finishLayout in one call, which removes every result view the table put
 * there.
 */
package com.brilalia.game.lieng;

/** The round's result bubbles, the amounts and the star fields go. */
final class ResultBubbleRemover implements Runnable {
    private final PlayTableLieng table;

    ResultBubbleRemover(PlayTableLieng table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.finishLayout.removeAllViews();
    }
}
