/*
 * Animates the ball on a background thread. It moves the wheel's shared ballPosition and asks for
 * redraws, while the wheel's spinning flag is set.
 */
package com.brilalia.game.roulette;

import android.os.AsyncTask;

/**
 * Runs the ball round the wheel, two pockets a step and slower each step, on a radius that
 * shrinks to the pockets' ring; after the last step it lies in the pocket steps - 7 of the wheel's
 * slot order, which startSpin gives as the winning number's.
 */
final class SpinTask extends AsyncTask<Void, Void, Void> {
	private Wheel wheel;
	private int steps;
	private int startRadius;

	SpinTask(Wheel paramWheel, int paramSteps, int paramRadius) {
		this.wheel = paramWheel;
		this.steps = paramSteps;
		this.startRadius = paramRadius;
	}

	@Override
	protected void onPreExecute() {
		wheel.spinning = true;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int step = 0; step <= steps; step++) {
			// The pocket rises by 2 each step and ends at steps - 7. For example, steps 40 goes
			// from -47 to 33, and negative pockets simply give negative angles.
			int pocket = steps - 7 - 2 * (steps - step);
			double angle = Math.toRadians(pocket * 360.0 / 37);
			// This is float arithmetic. With startRadius 200 and steps 40, step 20 gives 175 and
			// the last step gives 150, three quarters of the start.
			float radius = startRadius - startRadius * 0.25f * step / steps;
			// Angle 0 points straight up from the centre and grows clockwise, since the cosine is
			// subtracted from y on a downward screen axis.
			wheel.ballPosition.set(wheel.wheelCenter.x + (float) (radius * Math.sin(angle)),
					wheel.wheelCenter.y - (float) (radius * Math.cos(angle)));
			wheel.postInvalidate();
			try {
				// Pauses lengthen from 30 ms to 30 + 2 × steps ms, so steps 40 lasts about 2.9 s
				// in all. An interrupt ends the loop early, leaving the ball where it is.
				Thread.sleep(30 + 2 * step);
			} catch (InterruptedException e) {
				break;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		wheel.spinning = false;
		wheel.invalidate();
	}
}
