/*
 * Roulette wheel view that draws the wheel bitmap centred and the ball bitmap at ballPosition.
 * While spinning is true, it rotates the whole canvas by a growing angle. onSizeChanged must run
 * before startSpin, because it creates wheelCenter and ballPosition and scales the ball. startSpin
 * resets the matrix, ball and radius, then runs SpinTask with the target's slotOrder index plus 7
 * and the starting radius.
 */
package com.brilalia.game.roulette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;

import java.util.Random;

public class Wheel extends ImageView {
	private static final String LOG_TAG = Wheel.class.getSimpleName();

	private float startAngle;
	/**
	 * Pocket numbers in wheel order, 37 entries, with 37 standing for 0.
	 */
	private int[] slotOrder = { 35, 3, 26, 37, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5,
			24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12 };

	PointF wheelCenter;
	private float rotation = 0.0F;
	Bitmap wheelBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.table2_wheel);
	private Bitmap ballBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ball);
	int radius;

	PointF ballPosition;
	boolean spinning = false;
	private int viewWidth;
	private int viewHeight;
	Matrix wheelMatrix = new Matrix();
	public GameRoulette activity;

	public Wheel(Context paramContext, AttributeSet attributeSet) {
		super(paramContext, attributeSet);
		new Random();
		this.startAngle = 0.0F;
		this.activity = (GameRoulette) paramContext;
	}

	private int indexOfNumber(int paramInt) {

		// Convert number 0 = 37
		if (paramInt == 0) {
			paramInt = 37;
		}

		// This is a linear search: 0, as 37, gives index 3, and 26 gives index 2. A number missing
		// from the table returns 1000.
		for (int i = 0; i < this.slotOrder.length; ++i) {

			if (paramInt == this.slotOrder[i]) {
				return i;
			}

		}

		return 1000;
	}

	public final void recycleBitmaps() {
		// Recycled bitmaps can no longer be drawn, so this is only for teardown, as in
		// GameRoulette.onDestroy.
		if (this.wheelBitmap != null) {
			this.wheelBitmap.recycle();
		}

		if (this.ballBitmap != null) {
			this.ballBitmap.recycle();
		}

	}

	public final void startSpin(int paramInt) {
		// Clears earlier transforms, recentres the wheel and moves the ball to the view origin.
		this.wheelMatrix.reset();
		spinning = false;
		this.wheelMatrix.setTranslate(viewWidth / 2 - wheelBitmap.getWidth() / 2, viewHeight / 2 - wheelBitmap.getHeight() / 2);
		Random random = new Random();
		ballPosition.x = 0.0F;
		ballPosition.y = 0.0F;
		random.nextInt(this.viewHeight / 16);
		int height = this.viewHeight;
		int halfHeight = this.viewHeight / 2;
		BaseActivity.getCurrent();

		// radius is half the height minus 20 scaled units. For example, height 400 with scale(20)
		// = 20 gives 180.
		this.radius = halfHeight - (BaseActivity.scale(20));
		this.startAngle = 0.0F;
		this.rotation = 0.0F;

		final int startRadius = this.radius;
		System.out.println("radius dau" + startRadius);

		// For number 26 the task receives index 2 plus 7, which is 9.
		new SpinTask(this, this.indexOfNumber(paramInt) + 7, startRadius).execute(new Void[0]);
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);

		// Each spinning frame adds a fixed step to rotation and rotates the canvas backwards about
		// the centre, so the wheel and ball turn together. Because rotation grows once per draw,
		// the speed depends on how often the view is redrawn.
		if (spinning) {
			paramCanvas.save();
			rotation += 9.72973F;
			paramCanvas.rotate(-rotation, wheelCenter.x, wheelCenter.y);
			paramCanvas.drawBitmap(wheelBitmap, wheelMatrix, null);
			paramCanvas.drawBitmap(ballBitmap, ballPosition.x - ballBitmap.getWidth() / 2,
					ballPosition.y - ballBitmap.getHeight() / 2, null);
			paramCanvas.restore();
		}

		if (!spinning) {
			paramCanvas.drawBitmap(wheelBitmap, wheelMatrix, null);
			paramCanvas.drawBitmap(ballBitmap, ballPosition.x - ballBitmap.getWidth() / 2,
					ballPosition.y - ballBitmap.getHeight() / 2, null);
		}

	}

	@Override
	protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		// Rebuilds the centre and ball position and rescales the ball to 8 scaled units square.
		// Each call scales from the previously scaled bitmap.
		this.viewHeight = paramInt2;
		this.viewWidth = paramInt1;
		wheelCenter = new PointF(this.viewWidth / 2, this.viewHeight / 2);
		ballPosition = new PointF();
		wheelMatrix.setTranslate(viewWidth / 2 - wheelBitmap.getWidth() / 2,
				viewHeight / 2 - wheelBitmap.getHeight() / 2);
		int ballWidth = BaseActivity.scale(8);
		int ballHeight = BaseActivity.scale(8);
		ballBitmap = Bitmap.createScaledBitmap(ballBitmap, ballWidth, ballHeight, true);
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
	}
}
