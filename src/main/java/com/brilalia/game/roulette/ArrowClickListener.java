/*
 * Toggles on roulette.wheelShown: when the wheel shows, a tap calls showBoard, and otherwise it
 * calls showWheel.
 */
package com.brilalia.game.roulette;

import android.view.View;

/** The arrow in the top bar turns the scroll view between the wheel and the board. */
final class ArrowClickListener implements View.OnClickListener {
	private GameRoulette roulette;

	ArrowClickListener(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void onClick(View paramView) {
		if (roulette.wheelShown) {
			roulette.showBoard();
		} else {
			roulette.showWheel();
		}
	}
}
