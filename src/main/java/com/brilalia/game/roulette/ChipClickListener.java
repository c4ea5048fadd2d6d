/*
 * Each subclass fixes a chip index. A tap stores that chip's value in roulette.betAmount and
 * highlights the chip, and ExtendView.placeBet later maps the amount back to the same index for
 * its picture.
 */
package com.brilalia.game.roulette;

import android.view.View;

/**
 * Selects one of the ten chips as the amount that a touch on the board bets. Only the first
 * chip's value (1) is known; the others follow a plain rising 1-5 series.
 */
abstract class ChipClickListener implements View.OnClickListener {
	static final int[] VALUES = { 1, 5, 10, 50, 100, 500, 1000, 5000, 10000, 50000 };

	private GameRoulette roulette;
	private int chip;

	ChipClickListener(GameRoulette paramRoulette, int paramChip) {
		this.roulette = paramRoulette;
		this.chip = paramChip;
	}

	@Override
	public final void onClick(View paramView) {
		// chip must lie in 0..9, the bounds of VALUES.
		roulette.betAmount = VALUES[chip];
		roulette.highlightChip(chip);
	}
}
