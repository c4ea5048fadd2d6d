/*
 * Builds an explicit Intent by class name, adds the extra appcode 16 and starts the target screen
 * from the roulette activity.
 */
package com.brilalia.game.roulette;

import android.content.Intent;
import android.view.View;

/** The "+" beside the bet opens the recharge tabs of the special screen (its app code 16). */
final class ExchangeClickListener implements View.OnClickListener {
	private GameRoulette roulette;

	ExchangeClickListener(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent();
		// When no activity of that name is declared, startActivity throws
		// ActivityNotFoundException.
		intent.setClassName(roulette, "com.welvovex.ui.dautruong.SpecialFragmentActivity");
		intent.putExtra("appcode", 16);
		roulette.startActivity(intent);
	}
}
