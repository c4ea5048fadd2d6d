/*
 * FIT_XY stretches the card drawable to the view's bounds, ignoring its aspect ratio.
 */
package com.brilalia.util;

import android.content.Context;
import android.widget.ImageView;

/** The image of a card of a hand, drawn to the size that its layout gives. */
public class CardImageView extends ImageView {
    public CardImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }
}
