/*
 * Draws the plate either covered, as a rim around a solid disc, or open, showing four coins of
 * which the first reds are red. cover also plays a shake, while open only stores the count and
 * redraws.
 */
package com.brilalia.game.xocdia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/** The xoc dia plate with its four coins: covered and shaken while bets run, then opened on the result. */
public class XocDiaView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean covered = true;
    /** Red sides up among the four coins. */
    private int reds;

    public XocDiaView(Context context, int width, int height) {
        super(context);
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    /** Covers the plate and shakes it. */
    public void cover() {
        covered = true;
        invalidate();
        // The rotation swings left and right twice over 900 ms and ends at 0, leaving the plate
        // upright.
        ObjectAnimator.ofFloat(this, "rotation", new float[] {0, -12, 12, -12, 12, 0}).setDuration(900).start();
    }

    /** Opens the plate on this many red coins. */
    public void open(int reds) {
        this.reds = reds;
        covered = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        if (covered) {
            paint.setColor(0xFF8D3A1A);
            canvas.drawCircle(w / 2, h / 2, r * 0.85f, paint);
            return;
        }
        for (int i = 0; i < 4; i++) {
            // With reds 3, coins 0, 1 and 2 are red and coin 3 is grey; a count above 4 colours
            // all four, and 0 or less colours none.
            paint.setColor(i < reds ? Color.RED : Color.LTGRAY);
            // Even i sits left of centre and odd i right; i below 2 sits above and the rest below,
            // each a third of the radius out.
            canvas.drawCircle(w / 2 + (i % 2 == 0 ? -r : r) / 3, h / 2 + (i < 2 ? -r : r) / 3, r / 4, paint);
        }
    }
}
