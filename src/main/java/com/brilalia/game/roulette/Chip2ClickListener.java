/*
 * Passes index 1, selecting VALUES[1], which is 5.
 */
package com.brilalia.game.roulette;

final class Chip2ClickListener extends ChipClickListener {
	Chip2ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 1);
	}
}
