/*
 * A Runnable whose only step is showBoard, so the board is what shows once it runs.
 */
package com.brilalia.game.roulette;

/** Once the content is laid out, the scroll view turns to the board, where bets are placed. */
final class ChildLayoutRunnable implements Runnable {
	private GameRoulette roulette;

	ChildLayoutRunnable(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void run() {
		roulette.showBoard();
	}
}
