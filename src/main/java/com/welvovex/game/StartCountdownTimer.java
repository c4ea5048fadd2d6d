/*
 * A CountDownTimer that shows the seconds left in a label while more than one seat is occupied. At
 * the end it removes the label from layerExtend.
 */
package com.welvovex.game;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameType;
import com.vn.bai0102.xocdia.R;

/**
 * A timer that counts down to start a game
 */
final class StartCountdownTimer extends CountDownTimer
{
	private final TextView label;
	private GameActivity activity;

	StartCountdownTimer(GameActivity activity, long millisInFuture, long countDownInterval, TextView label)
	{
		// The duration and interval are fixed here at 5000 and 1000 ms, whatever the caller
		// passes.
		super(5000, 1000);  // count down 5 times in 5 seconds
		this.activity = activity;
		this.label = label;
	}

	@Override
	public final void onFinish()
	{
		activity.layerExtend.removeView(label);
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
    	 if (activity.tableController.seats.size() > 1) {
        	 // Seconds come from integer division, so 3999 ms shows "3". The number replaces the
        	 // "/s/" placeholder in the string resource.
        	 label.setText(activity.getString(R.string.countdown_start_game).replace("/s/", millisUntilFinished / 1000 + ""));
    		 label.setTextColor(Color.parseColor("#f2c763"));
         	 if (GameConfig.gameType == GameType.dautruong) {
 				label.setTypeface(GameActivity.customTypeface);
         	 }
    	 } else {
    		 // With one seat or none the label is only hidden. Ticks continue, and onFinish still
    		 // removes it.
    		 label.setVisibility(View.INVISIBLE);
    	 }
	}
}
