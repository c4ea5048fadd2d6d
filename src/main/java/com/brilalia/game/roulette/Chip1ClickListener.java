/*
 * Passes index 0, selecting VALUES[0], which is 1.
 */
package com.brilalia.game.roulette;

final class Chip1ClickListener extends ChipClickListener {
	Chip1ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 0);
	}
}
