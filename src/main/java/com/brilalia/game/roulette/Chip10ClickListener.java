/*
 * Passes index 9, selecting VALUES[9], which is 50000.
 */
package com.brilalia.game.roulette;

final class Chip10ClickListener extends ChipClickListener {
	Chip10ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 9);
	}
}
