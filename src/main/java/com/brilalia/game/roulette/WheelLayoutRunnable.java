package com.brilalia.game.roulette;

import android.widget.RelativeLayout;

import com.welvovex.ui.langquat.BaseActivity;

/** Once laid out, the wheel becomes a square between the history row and the bottom bar. */
final class WheelLayoutRunnable implements Runnable {
	private GameRoulette roulette;

	WheelLayoutRunnable(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void run() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roulette.wheel.getLayoutParams();
		params.topMargin = BaseActivity.scale(55);
		params.width = params.height = roulette.childLayout.getHeight() - BaseActivity.scale(100);
		roulette.wheel.requestLayout();
	}
}
