/*
 * An ImageView for one card that keeps its code and derives rank and suit from it.
 */
package com.brilalia.game.tala;

import android.content.Context;
import android.widget.ImageView;

import com.brilalia.logic.Card2;
import com.brilalia.logic.GameConfig;

/** A card on the table: its code 1..52 (0 is a card face down), its slot in the own hand, raised when chosen. */
final class CardImage extends ImageView {
    final int code;
    int slot;
    boolean raised;
    /** Taken from another player's discards: it must end in a meld. */
    boolean taken;

    CardImage(Context context, int code) {
        super(context);
        this.code = code;
        setScaleType(ScaleType.FIT_XY);
        // Code 0 shows the card back from GameConfig; any positive code shows its face.
        setImageResource(code > 0 ? Card2.fromIndex(code).getImageResId() : GameConfig.getCardBackResId());
    }

    /** The rank, ace 1 to king 13. */
    int rank() {
        // For example, code 27 gives (26 % 13) + 1 = 1, an ace, and code 13 gives 13, a king.
        return (code - 1) % 13 + 1;
    }

    int suit() {
        // Suits run 0 to 3 in blocks of 13 codes, so code 27 is suit 2 and code 13 is suit 0.
        return (code - 1) / 13;
    }
}
