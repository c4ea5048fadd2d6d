/*
 * Resets the roulette screen's shared state for the next round and starts its countdown.
 */
package com.brilalia.game.roulette;

import com.vn.bai0102.xocdia.R;

/**
 * Ends the round: the chips come off the board and are kept for "đặt lại", the board takes bets
 * again and shows, and the betting time starts over.
 */
final class RoundEndRunnable implements Runnable {
	private GameRoulette roulette;

	RoundEndRunnable(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void run() {
		roulette.resultLayout.removeAllViews();
		roulette.extendView.clearBets();
		roulette.extendView.lockBoard(0);
		roulette.root.setEnabled(true);
		// betsLocked must be false before the countdown starts. StartCountDown cancels itself on
		// its first tick while bets are locked, and SpinClickListener ignores taps then.
		roulette.betsLocked = false;
		roulette.totalBet = 0;
		roulette.betsCleared = true;
		roulette.repeatText.setText(R.string.c3_roulette_txt_datlai);
		roulette.bAmountText.setText("0");
		roulette.showBoard();
		// This gives 20 seconds, ticking once a second.
		new StartCountDown(roulette, 1000L, 20L).start();
	}
}
