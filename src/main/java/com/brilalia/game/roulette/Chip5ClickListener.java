/*
 * Passes index 4, selecting VALUES[4], which is 100.
 */
package com.brilalia.game.roulette;

final class Chip5ClickListener extends ChipClickListener {
	Chip5ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 4);
	}
}
