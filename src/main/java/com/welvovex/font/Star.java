/*
 * Animates one star. Each frame, update recomputes the location from the fixed start point plus
 * velocity times elapsed milliseconds and sets the fade. Then draw paints the bitmap into a square
 * around that location, so update should run before draw.
 */
package com.welvovex.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/** A star of StarFieldView: flies from where it starts along its velocity (pixels per ms) and fades. */
final class Star {
    /** Milliseconds after which a star has faded out. */
    private static final int LIFE = 1500;

    private final int size;
    private final PointF start;
    private final PointF location;
    private final PointF velocity;
    private final Bitmap bitmap;
    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();

    Star(int size, PointF location, PointF velocity, Bitmap bitmap) {
        this.size = size;
        // Copies the start point because location is the caller's object and update overwrites it;
        // without the copy the star would move from its own moving position.
        this.start = new PointF(location.x, location.y);
        this.location = location;
        this.velocity = velocity;
        this.bitmap = bitmap;
    }

    /** Draws the star as a square of its size centred on its location. */
    void draw(Canvas canvas) {
        bounds.set(location.x - size / 2f, location.y - size / 2f, location.x + size / 2f, location.y + size / 2f);
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    /** Moves the star to where it is the given time after the start. */
    void update(int elapsed) {
        location.set(start.x + velocity.x * elapsed, start.y + velocity.y * elapsed);
        // Alpha falls linearly from 255 to 0 over LIFE and stays 0 afterwards. At elapsed 750 it
        // is 255 - 255*750/1500 = 255 - 127 = 128, with integer division.
        paint.setAlpha(255 - 255 * Math.min(elapsed, LIFE) / LIFE);
    }
}
