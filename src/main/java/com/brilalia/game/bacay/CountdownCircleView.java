/*
 * Draws a circular countdown: a full background ring, a shrinking arc on top of it, and the
 * remaining count as text in the middle. show() resets the arc to a full circle and starts a
 * redraw loop. In that loop each onDraw shortens the arc by the time since the previous frame,
 * then invalidates again while running is true. When the arc runs out, or hide() is called, the
 * view turns invisible and the loop stops.
 */
package com.brilalia.game.bacay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.common.log.Logger;

public final class CountdownCircleView extends View
{
    private Paint backgroundPaint;
    private Paint arcPaint;
    private RectF bounds;
    private float startAngle;
    private float sweepAngle;
    private long startTime;
    private boolean paused;
    private long elapsed;
    private Paint textPaint;
    private int textOffset;
    private long durationMs;
    /**
     * volatile so that a write from another thread is seen by the draw loop.
     */
    private volatile boolean running;
    
    public CountdownCircleView(final Context context, final long durationMs, final int n) {
        this(context, durationMs, n, null);
    }
    
    private CountdownCircleView(final Context context, final long durationMs, final int n, final Typeface typeface) {
        super(context);
        final float n2 = n;
        // n is the side of the square drawing area; the stroke is n/25 wide, e.g. 2 for n = 50.
        final float n3 = n2 / 25.0f;
        Logger.log(3, "SILPRO", String.valueOf(n));
        this.textOffset = n / 6;
        (this.arcPaint = new Paint()).setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeWidth(n3);
        this.arcPaint.setColor(-16764058);
        this.paused = false;
        (this.backgroundPaint = new Paint(this.arcPaint)).setColor(-39424);
        (this.textPaint = new TextPaint()).setColor(Color.parseColor("#ffffff"));
        this.textPaint.setTextSize(n / 2.0f);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Inset by half the stroke plus 1 so the whole stroke fits inside the n by n square.
        this.bounds = new RectF(n3 / 2.0f + 1.0f, n3 / 2.0f + 1.0f, n2 - n3 / 2.0f - 1.0f, n2 - n3 / 2.0f - 1.0f);
        this.durationMs = durationMs;
        this.startTime = 0L;
        // -90 puts the arc start at the top, since canvas angles run clockwise from the 3 o'clock
        // position.
        this.startAngle = -90.0f;
        this.sweepAngle = 360.0f;
        this.running = false;
    }
    
    public final void show() {
        // Ignored while already running, so repeated calls do not restart the countdown.
        if (!this.running) {
            this.setVisibility(0);
            this.running = true;
            this.startTime = 0L;
            this.startAngle = -90.0f;
            this.sweepAngle = 360.0f;
            this.invalidate();
        }
    }
    
    public final void setDuration(final long durationMs) {
        this.durationMs = durationMs;
    }
    
    public final void hide() {
        this.running = false;
        this.setVisibility(4);
    }
    
    @Override
    protected final void onDraw(final Canvas canvas) {
        if (this.startTime == 0L) {
            // The first frame uses a fixed 30 ms step because there is no earlier frame time to
            // measure from.
            this.elapsed = 30L;
            this.startTime = System.currentTimeMillis();
        }
        else {
            this.elapsed = System.currentTimeMillis() - this.startTime;
            this.startTime += this.elapsed;
        }
        // Each unit of durationMs stands for 1000 ms of drawing: with durationMs 10, one second
        // removes 0.36*1000/10 = 36 degrees, so the full circle lasts 10 seconds.
        this.sweepAngle = (float)(this.sweepAngle - 0.36 * this.elapsed / this.durationMs);
        // Keeps the arc's end fixed at 270 degrees, the top, so the arc shrinks toward it.
        this.startAngle = 270.0f - this.sweepAngle;
        if (this.sweepAngle < 0.0f) {
            this.running = false;
            this.setVisibility(4);
            // Wraps the angles back into range for this last frame; running is now false, so no
            // further frame is requested.
            this.sweepAngle += 360.0f;
            this.startAngle -= 360.0f;
        }
        // The remaining count is truncated: durationMs 10 with a sweep of 180 shows "5".
        final String string = String.valueOf((int)(this.durationMs * this.sweepAngle / 360.0f));
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.backgroundPaint);
        canvas.drawArc(this.bounds, this.startAngle, this.sweepAngle, false, this.arcPaint);
        canvas.drawText(string, this.bounds.centerX(), this.bounds.centerY() + this.textOffset, this.textPaint);
        if (this.running) {
            this.invalidate();
        }
    }
}
