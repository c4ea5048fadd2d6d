/*
 * Animates 50 star sprites spreading out from the view's center. onSizeChanged builds the stars
 * and restarts the clock. onDraw draws and updates every star once the delay has passed, then
 * invalidates itself so drawing repeats every frame. The stars array is only filled by
 * onSizeChanged, which Android calls during layout before the first draw.
 */
package com.welvovex.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.vn.bai0102.xocdia.R;

import java.util.Random;

/**
 *         The starfield
 */
public final class StarFieldView extends View 
{
	private long startTime;
	private Star[] stars;
	private int elapsed, centerX, centerY, delay, screenHeight;
	
	public StarFieldView(Context context) {
		super(context);
		
		// get screen size
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
	}

	public final void setDelay(int delay) {
		this.delay = delay;
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {		
	
		// During the first delay milliseconds elapsed is zero or negative, so nothing is drawn,
		// but invalidate still keeps frames coming.
		elapsed = (int) (System.currentTimeMillis() - startTime) - delay;
		
		if (elapsed > 0) {
			for (Star star : stars) {
				star.draw(canvas);
				star.update(elapsed);
			}
		}
		
		invalidate();
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = w / 2;
		centerY = h / 2;
		
		stars = new Star[50];
		// r is the base star size and also bounds the speeds. For example, a 1200 px tall screen
		// gives r = 100.
		final int r = screenHeight / 12;
		Random rd = new Random();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star);
		
		for (int s = 0; s < 50; s ++) {
			// Each velocity component lies in [-r/200, r/200), so stars head in random directions.
			float yVal = (rd.nextFloat()*2 - 1) * r / 200;
			float xVal = (rd.nextFloat()*2 - 1) * r / 200;
			float xVar = rd.nextFloat()* r / 400;
			float yVar = rd.nextFloat()* r / 400;
			PointF velocity = new PointF(xVal, yVal);
			// Each star starts 200 velocity steps out from the center, pulled back by a small
			// random jitter of up to r/400.
			PointF location= new PointF(
					centerX + 200 * velocity.x - xVar,
					centerY + 200 * velocity.y - yVar);
			// Two of every three stars (s % 3 of 1 or 2) are two-thirds of r in size, and every
			// third star is full size.
			if (s % 3 > 0) {
				stars[s] = new Star((r << 1) / 3, location, velocity, bitmap);
			} else {
				stars[s] = new Star(r, location, velocity, bitmap);
			}
		}
		
		startTime = System.currentTimeMillis();
	}
}
