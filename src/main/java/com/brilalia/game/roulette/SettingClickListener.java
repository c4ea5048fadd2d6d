/*
 * Opens the roulette settings by passing the screen to GameRoulette's static openSettings.
 */
package com.brilalia.game.roulette;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
	private GameRoulette roulette;

	SettingClickListener(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void onClick(View paramView) {
		GameRoulette.openSettings(roulette);
	}
}
