/*
 * Click handler for the repeat/clear control. Each press alternates between clearing the board's
 * bets and restoring the saved ones. It flips GameRoulette.betsCleared and swaps the button label
 * to match.
 */
package com.brilalia.game.roulette;

import android.view.View;

import com.brilalia.logic.GameKeys;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

final class BetToggleListener implements View.OnClickListener {
	private GameRoulette roulette;

	BetToggleListener(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void onClick(View paramView) {
		// betsCleared true means the board was just cleared, and the next press restores those bets.
		if (this.roulette.betsCleared) {
			this.roulette.extendView.restoreBets();
			this.roulette.betsCleared = false;
			this.roulette.winAmountText.setText("");
			this.roulette.repeatText.setText(R.string.c3_roulette_txt_bohet);
		} else {
			// Clearing resets the win text and shows the bet total as 0. The balance is reset to
			// GameKeys' current amount. The restore branch does not set the balance or the bet
			// total itself.
			this.roulette.extendView.clearBets();
			this.roulette.balanceText.setText(CodeUtil.formatMoney(GameKeys.getInstance().getAg()));
			this.roulette.winAmountText.setText("");
			this.roulette.bAmountText.setText("0");
			this.roulette.repeatText.setText(R.string.c3_roulette_txt_datlai);
			this.roulette.betsCleared = true;
		}
	}
}
