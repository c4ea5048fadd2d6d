/*
 * Touch handler on the game root that turns a single-finger touch on the betting side into a bet.
 * It shifts the touch into board coordinates and asks ExtendView to place a chip worth betAmount.
 * When anything is placed, it drops the saved restore state and enables the repeat, undo and spin
 * controls.
 */
package com.brilalia.game.roulette;

import android.view.MotionEvent;
import android.view.View;

import com.vn.bai0102.xocdia.R;

final class BoardTouchListener implements View.OnTouchListener {
	private GameRoulette roulette;

	BoardTouchListener(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		final int x = (int) paramMotionEvent.getX();
		final int y = (int) paramMotionEvent.getY();
		// Board x is measured from the name panel's right edge. For example, left 0, width 110 and
		// a touch at 300 give 190.
		final int boardX = x -  roulette.nameLayout.getLeft() - roulette.nameLayout.getWidth();
		
		System.out.println("xxxx111111 ==> "+ (roulette.nameLayout.getLeft() + roulette.nameLayout.getWidth()));
		
		if ((x >= roulette.wheel.getWidth()) && (paramMotionEvent.getPointerCount() <= 1)) {
			roulette.extendView.placedBets = roulette.extendView.placeBet(boardX, y, roulette.betAmount);
			// A new bet makes the saved bet set stale, so those lists are emptied and totalBet
			// grows by one chip value.
			if (!roulette.extendView.placedBets.isEmpty()) {
				roulette.repeatText.setText(R.string.c3_roulette_txt_bohet);
				roulette.extendView.savedBets.clear();
				roulette.extendView.savedChips.clear();
				roulette.extendView.savedPositions.clear();
				roulette.extendView.savedAmounts.clear();
				roulette.betsCleared = false;
				roulette.totalBet += roulette.betAmount;
				roulette.repeatLayout.setEnabled(true);
				roulette.undoLayout.setEnabled(true);
				roulette.spinLayout.setEnabled(true);
			}
		}
		return false;
	}
}
