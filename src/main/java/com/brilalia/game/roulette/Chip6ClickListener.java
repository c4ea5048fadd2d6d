/*
 * Passes index 5, selecting VALUES[5], which is 500.
 */
package com.brilalia.game.roulette;

final class Chip6ClickListener extends ChipClickListener {
	Chip6ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 5);
	}
}
