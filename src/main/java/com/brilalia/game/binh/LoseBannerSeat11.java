/*
 * Runnable that replaces seat 11's overlay with a result banner. It hides the overlay, has the
 * table show the seat's result, then makes the banner visible with an image picked by the language
 * setting.
 */
package com.brilalia.game.binh;

import android.view.View;

import com.brilalia.logic.GameConfig;
import com.vn.bai0102.xocdia.R;

/**
 * Runnable that shows the seat 11 lose result, using seatPoints[11] and the position returned by
 * getSeatPosition(11).
 */
final class LoseBannerSeat11 implements Runnable {
	private final int cardIndex;

	private final int duration;
	private PlayingTableBinh table;

	LoseBannerSeat11(final PlayingTableBinh argTable, final int index,
			final int duration) {
		this.table = argTable;
		this.cardIndex = index;
		this.duration = duration;
	}

	@Override
	public final void run() {
		this.table.seat11Overlay.setVisibility(View.INVISIBLE);
		
		this.table.showSeatResult(
				this.cardIndex,
				this.table.seatPoints[11],
				this.duration, PlayingTableBinh.getSeatPosition(11));
		
		
        this.table.seat11Banner.setVisibility(View.VISIBLE);
        
        // When GameConfig.language is "la", compared ignoring case, a separate banner drawable is
        // used; any other value gets the default one.
        if (GameConfig.language.equalsIgnoreCase("la")) {
        	 this.table.seat11Banner.setImageResource(R.drawable.new_thuasapham_c3lao);
        }else{
        	 this.table.seat11Banner.setImageResource(R.drawable.new_thuasapham);
        }
       
      
	}
}
