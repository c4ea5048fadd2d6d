/*
 * Draws a countdown ring: a full background circle, a shrinking arc on top of it and the remaining
 * whole count as centred text. start() resets the clock and the angles and asks for a redraw. Each
 * onDraw then measures the wall time since the last frame, shrinks the sweep and calls
 * invalidate() again while running is set. The animation therefore drives itself until the sweep
 * passes zero or stop() clears running. The angle math treats durationMs as seconds, which is what
 * start(int seconds) passes.
 */
package com.brilalia.ui.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

public final class CircularCountdownView extends View
{
	private RectF arcBounds;
	private float sweepAngle;
	private float startAngle;
	private long elapsedMs;
	private long durationMs;
	private long startTime;
	private volatile boolean running;
	private Paint strokePaint;
	private Paint backgroundPaint;
	private Paint textPaint;
	private int textOffset;
	private boolean paused;
	
	public CircularCountdownView(Context context, long duration, int size) 
	{
		this(context, duration, size, null);
	}
	
	private CircularCountdownView(Context context, long duration, int size, Typeface font)
	{
		super(context);
		float strokeWidth = (float) size/25f;
		com.common.log.Logger.log(Log.DEBUG, "SILPRO", String.valueOf(size));
		// Lowers the text baseline below the ring's centre so the digits sit roughly in the
		// middle; for size 120 the offset is 20 px and the text size is 60 px.
		textOffset = size/6;
		//stroke paint
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(0xFFF6E400);
		
		paused = false;
		
		//backgroundStroke paint
		backgroundPaint = new Paint(strokePaint);
		backgroundPaint.setColor(0xFFFF5A00);
		
		//text paint
		textPaint = new TextPaint();
		textPaint.setColor(Color.parseColor("#ffffff"));
		textPaint.setTextSize(size/2f);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		//set dimension
		arcBounds = new RectF(strokeWidth/2f + 1, strokeWidth/2f + 1, size - strokeWidth/2f - 1, size - strokeWidth/2f - 1);
		
		this.durationMs = duration;
		startTime = 0;
		startAngle = -90;
		sweepAngle = 360;
		running = false;
		
												
	}
	
	public final void start()
	{
		if(!running){
			setVisibility(VISIBLE);
			running = true;
			// A zero startTime tells the next onDraw to seed the clock instead of measuring a gap.
			startTime = 0;
			startAngle = -90;
			sweepAngle = 360;
			invalidate();
		}
	}
	/** Starts a ring of the given seconds. */
	public final void start(int seconds)
	{
		setDuration(seconds);
		start();
	}
	public final void setDuration(long duration)
	{
		durationMs = duration;
	}
	
	public final void stop()
	{
		running = false;
		setVisibility(INVISIBLE);
	}
	
	@Override
	protected final void onDraw(Canvas canvas)
	{
		// The first frame after start() has no earlier timestamp, so it assumes a fixed 30 ms
		// step.
		if(startTime == 0) {
			startTime = System.currentTimeMillis();
			elapsedMs = 30;
		}else {
			elapsedMs = System.currentTimeMillis() - startTime;
			startTime += elapsedMs;
		}
			
		// elapsed ms × 0.36 / duration equals elapsed seconds × 360 / duration, so with duration
		// 10 a 1000 ms gap removes 36 degrees.
		sweepAngle -= elapsedMs * 0.36 / durationMs ;
		
		// Keeps the arc's end fixed at the top (start plus sweep is always 270) while its start
		// moves clockwise as the sweep shrinks.
		startAngle = -90 + 360 - sweepAngle;
		if(sweepAngle < 0){
			running = false;
			setVisibility(INVISIBLE);
			sweepAngle += 360;
			startAngle -= 360;
		}
		
		// Shows the duration scaled by the share of the circle still left, truncated: duration 10
		// with 324 degrees left shows 9.
		String text = String.valueOf((int)(durationMs * sweepAngle/ 360));
		
		canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);
		canvas.drawText(text, arcBounds.centerX(), arcBounds.centerY() + textOffset, textPaint);
		
		if(running)
			this.invalidate();
	}
}
