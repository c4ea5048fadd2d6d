/*
 * Passes index 8, selecting VALUES[8], which is 10000.
 */
package com.brilalia.game.roulette;

final class Chip9ClickListener extends ChipClickListener {
	Chip9ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 8);
	}
}
