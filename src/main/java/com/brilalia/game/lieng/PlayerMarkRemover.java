/*
 * Adds nothing to BubbleRemover; it only passes the table and the bubble on.
 */
package com.brilalia.game.lieng;

import com.welvovex.game.BubbleView;

/** A player's bubble (showPlayerBubble) goes. */
final class PlayerMarkRemover extends BubbleRemover {
    PlayerMarkRemover(PlayTableLieng table, BubbleView bubble) {
        super(table, bubble);
    }
}
