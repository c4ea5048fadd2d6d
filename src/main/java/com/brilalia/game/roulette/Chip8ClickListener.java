/*
 * Passes index 7, selecting VALUES[7], which is 5000.
 */
package com.brilalia.game.roulette;

final class Chip8ClickListener extends ChipClickListener {
	Chip8ClickListener(GameRoulette paramRoulette) {
		super(paramRoulette, 7);
	}
}
