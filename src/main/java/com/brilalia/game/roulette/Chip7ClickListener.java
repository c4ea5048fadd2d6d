/*
 * Passes index 6, selecting VALUES[6], which is 1000.
 */
package com.brilalia.game.roulette;

final class Chip7ClickListener extends ChipClickListener {
	Chip7ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 6);
	}
}
