/*
 * Passes index 2, selecting VALUES[2], which is 10.
 */
package com.brilalia.game.roulette;

final class Chip3ClickListener extends ChipClickListener {
	Chip3ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 2);
	}
}
