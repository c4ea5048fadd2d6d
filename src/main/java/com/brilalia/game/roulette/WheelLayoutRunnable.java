/*
 * Resizes the wheel view after layout, using the name box's right edge.
 */
package com.brilalia.game.roulette;

import android.widget.RelativeLayout;

/**
 * Once laid out, the wheel becomes a square as wide as the column of the name box, so that it
 * ends where the board, right of that box, begins.
 */
final class WheelLayoutRunnable implements Runnable {
	private GameRoulette roulette;

	WheelLayoutRunnable(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void run() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roulette.wheel.getLayoutParams();
		// For example, a name box right edge of 300 px and a left margin of 20 give a 280 × 280
		// wheel. Before layout, getRight() is still 0, and the size would be minus the margin.
		params.width = params.height = roulette.nameLayout.getRight() - params.leftMargin;
		// Changing the params in place does not trigger a new layout by itself.
		roulette.wheel.requestLayout();
	}
}
