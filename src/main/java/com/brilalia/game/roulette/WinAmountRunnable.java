/*
 * Shows a positive win as a yellow, double-size label centred in the result layer. A win of zero
 * or less shows nothing.
 */
package com.brilalia.game.roulette;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.brilalia.util.CodeUtil;

/** Shortly after the result, a win shows large over the board until the round ends. */
final class WinAmountRunnable implements Runnable {
	private GameRoulette roulette;
	private int win;

	WinAmountRunnable(GameRoulette paramRoulette, int paramWin) {
		this.roulette = paramRoulette;
		this.win = paramWin;
	}

	@Override
	public final void run() {
		if (win > 0) {
			// The label stays until RoundEndRunnable clears the result layer with removeAllViews.
			StartCountDown.showLabel(roulette, RelativeLayout.CENTER_VERTICAL, Color.YELLOW).setText("+" + CodeUtil.formatMoney(win));
		}
	}
}
