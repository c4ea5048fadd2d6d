/*
 * Sets the bet to VALUES[5], which is 500, and scrolls historyScroll until the left edge of the
 * img_6 view is at its start.
 */
package com.brilalia.game.roulette;

import com.vn.bai0102.xocdia.R;

/**
 * For a balance over 100000 the sixth chip is preselected: it becomes the bet amount, and the chip
 * strip scrolls so that it shows.
 */
final class ChipScrollRunnable implements Runnable {
	private GameRoulette roulette;

	ChipScrollRunnable(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void run() {
		roulette.betAmount = ChipClickListener.VALUES[5];
		roulette.historyScroll.smoothScrollTo(roulette.findViewById(R.id.img_6).getLeft(), 0);
	}
}
