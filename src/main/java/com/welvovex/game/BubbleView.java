package com.welvovex.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.welvovex.font.BitmapFont;

/**
 * A text of the table drawn with a bitmap font: an amount (type 1) rises into place, a win (2), a
 * loss (3) or a label (4) fades in where it stands. It comes in over the duration (ms).
 */
public final class BubbleView extends View {
    private final BitmapFont font;
    private final String key;
    private final String text;
    private final int type;
    private int duration;
    private long start;

    public BubbleView(Context context, BitmapFont font, String key, String text, int type) {
        super(context);
        this.font = font;
        this.key = key;
        this.text = text;
        this.type = type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (start == 0) {
            start = System.currentTimeMillis();
        }
        float done = duration <= 0 ? 1f : Math.min(1f, (System.currentTimeMillis() - start) / (float) duration);
        // As high as half the view, and narrow enough for the text: a glyph is about 0.8 of its height wide.
        float unit = font.getHeight(key, 1f);
        float size = Math.min(0.5f * getHeight() / unit, getWidth() / (0.8f * unit * Math.max(1, text.length())));
        float y = getHeight() / 2f;
        if (type == 1) {
            y += (1f - done) * getHeight() / 2f;
        }
        font.drawText(canvas, key, text, getWidth() / 2f, y, size, (int) (255 * done));
        if (done < 1f) {
            invalidate();
        }
    }
}
