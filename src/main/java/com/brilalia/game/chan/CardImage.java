/*
 * An ImageView for one card that stretches its drawable to fill its bounds and picks that drawable
 * from the card's code.
 */
package com.brilalia.game.chan;

import android.content.Context;
import android.widget.ImageView;

import com.brilalia.logic.GameConfig;

/**
 * A card of Chắn on the table: code 1..8 is nhị..cửu Vạn, 9..16 the same of Văn, 17..24 of Sách,
 * 25 Chi chi; 0 (as made) shows the back.
 */
final class CardImage extends ImageView {
    int code;
    boolean selected;

    CardImage(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        setImageResource(GameConfig.getCardBackResId());
    }

    /**
     * Code 0 shows the back again; any other code looks up the drawable named chan_ plus the code
     * at run time, e.g. 25 gives chan_25.
     */
    void setCode(int code) {
        this.code = code;
        setImageResource(code == 0 ? GameConfig.getCardBackResId()
                : getResources().getIdentifier("chan_" + code, "drawable", getContext().getPackageName()));
    }
}
