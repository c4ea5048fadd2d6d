/*
 * Clears a viewer's bubble in exactly the way ChatClearer does, using slot as the seat.
 */
package com.brilalia.game.lieng;

/** A viewer's chat bubble over a seat goes. */
final class ChatBubbleRemover extends ChatClearer {
    ChatBubbleRemover(PlayTableLieng table, int slot) {
        super(table, slot);
    }
}
