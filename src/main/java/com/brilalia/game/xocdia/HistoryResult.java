/*
 * Keeps at most sixteen results in arrival order and draws them as two rows of eight circles, each
 * labelled with its red-coin count; add trims the oldest result and asks for a redraw.
 */
package com.brilalia.game.xocdia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The last xoc dia results, oldest first: red for chan (an even number of red coins), white for le. */
public class HistoryResult extends View {
    /**
     * Two rows of SHOWN / 2 = 8 circles each.
     */
    private static final int SHOWN = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> results = new ArrayList<Integer>();

    public HistoryResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A result: the number of red coins. */
    public void add(int reds) {
        results.add(Integer.valueOf(reds));
        // The seventeenth result pushes out the first, so the list never holds more than SHOWN.
        if (results.size() > SHOWN) {
            results.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width 400 and height 100 give step 400 / 8 = 50 and r = min(50, 50) × 0.4 = 20, so the
        // text size is 24.
        float step = getWidth() / (float) (SHOWN / 2), r = Math.min(step, getHeight() / 2f) * 0.4f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 1.2f);
        for (int i = 0; i < results.size(); i++) {
            int reds = results.get(i).intValue();
            // At that size, index 9 lands in the second row: x = 50 × (1 + 0.5) = 75, y = 100 / 4
            // × 3 = 75.
            float x = step * (i % (SHOWN / 2) + 0.5f), y = getHeight() / 4f * (i < SHOWN / 2 ? 1 : 3);
            paint.setColor(reds % 2 == 0 ? Color.RED : Color.WHITE);
            canvas.drawCircle(x, y, r, paint);
            paint.setColor(Color.BLACK);
            // The baseline sits half a radius below the centre, so the number appears roughly in
            // the middle.
            canvas.drawText(String.valueOf(reds), x, y + r / 2, paint);
        }
    }
}
