/*
 * Holds one glyph of a bitmap font, reading the bitmap's width and height once at construction so
 * drawing code can use them directly.
 */
package com.welvovex.font;

import android.graphics.Bitmap;

/** One character of a bitmap font: its image, its size and the space before it (pixels of the font). */
final class Glyph {
    final Bitmap bitmap;
    final int width;
    final int height;
    final int offsetX;

    Glyph(Bitmap bitmap, int offsetX) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.offsetX = offsetX;
    }
}
