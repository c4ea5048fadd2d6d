/*
 * Passes index 3, selecting VALUES[3], which is 50.
 */
package com.brilalia.game.roulette;

final class Chip4ClickListener extends ChipClickListener {
	Chip4ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 3);
	}
}
