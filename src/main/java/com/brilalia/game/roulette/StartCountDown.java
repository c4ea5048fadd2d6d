/*
 * Runs the roulette betting countdown. The constructor adds a top label to the result layer, and
 * each tick shows the seconds left. When time runs out it triggers the spin view's click as a tap
 * would, unless a spin already happened or the screen is closing. showLabel is shared, and also
 * places the win amount.
 */
package com.brilalia.game.roulette;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.vn.bai0102.xocdia.R;

/**
 * The betting time: counts the seconds down over the board and, when they run out, spins the bets
 * that are on the board. A spin or leaving the screen before then stops it; the end of a round
 * starts a new one.
 */
final class StartCountDown extends CountDownTimer {
	private GameRoulette roulette;
	private TextView label;

	StartCountDown(GameRoulette paramRoulette, long interval, long seconds) {
		// The arguments go in as (seconds × 1000, interval), so RoundEndRunnable's (1000, 20)
		// means 20 s with a tick every second.
		super(seconds * 1000, interval);
		this.roulette = paramRoulette;
		label = showLabel(paramRoulette, RelativeLayout.ALIGN_PARENT_TOP, Color.WHITE);
	}

	/** Puts a text in the result layer, at the top or in the centre. */
	static TextView showLabel(GameRoulette roulette, int place, int color) {
		TextView text = new TextView(roulette);
		text.setTextColor(color);
		// A label at the top uses the base text size; any other place, such as the centre, uses
		// twice that.
		text.setTextSize(BaseActivity.baseTextSize * (place == RelativeLayout.ALIGN_PARENT_TOP ? 1 : 2));
		text.setShadowLayer(4, 2, 2, Color.BLACK);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(place);
		params.topMargin = BaseActivity.scale(32);
		roulette.resultLayout.addView(text, params);
		return text;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// A spin or a finishing activity stops the timer and removes its label, so a locked round
		// shows no count.
		if (roulette.betsLocked || roulette.isFinishing()) {
			cancel();
			roulette.resultLayout.removeView(label);
			return;
		}
		// This rounds up: 19 500 ms left shows 20, and 1 ms left shows 1.
		label.setText(roulette.getString(R.string.c3_roulette_countdown, (millisUntilFinished + 999) / 1000));
	}

	@Override
	public final void onFinish() {
		roulette.resultLayout.removeView(label);
		if (!roulette.betsLocked && !roulette.isFinishing()) {
			// The label is already gone. The spin runs through the spin view's click handler, just
			// like a tap.
			roulette.spinLayout.performClick();
		}
	}
}
