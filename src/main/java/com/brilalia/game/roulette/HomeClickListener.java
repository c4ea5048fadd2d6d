/*
 * A tap calls finish on the roulette activity, and Android returns to the screen beneath it.
 */
package com.brilalia.game.roulette;

import android.view.View;

/** Leaves the roulette screen for the one that opened it. */
final class HomeClickListener implements View.OnClickListener {
	private GameRoulette roulette;

	HomeClickListener(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void onClick(View paramView) {
		roulette.finish();
	}
}
