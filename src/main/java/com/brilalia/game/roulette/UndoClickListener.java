/*
 * Takes the board's last chip off and lowers the screen's totalBet by the amount that undoBet
 * returns.
 */
package com.brilalia.game.roulette;

import android.view.View;

/** Takes the last chip off the board. */
final class UndoClickListener implements View.OnClickListener {
	private GameRoulette roulette;

	UndoClickListener(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void onClick(View paramView) {
		roulette.totalBet -= roulette.extendView.undoBet();
	}
}
