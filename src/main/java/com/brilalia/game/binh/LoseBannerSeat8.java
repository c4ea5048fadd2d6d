/*
 * Hides seat 8's overlay, asks the table to display the seat's result, then shows the seat 8
 * banner with a language-dependent image.
 */
package com.brilalia.game.binh;

import android.view.View;

import com.brilalia.logic.GameConfig;
import com.vn.bai0102.xocdia.R;

/**
 * Runnable that shows the seat 8 lose result, using seatPoints[8] and the position returned by
 * getSeatPosition(8).
 */
final class LoseBannerSeat8 implements Runnable {
	/**
	 * Stored only so that it can be passed unchanged as the first argument of showSeatResult;
	 * duration goes through as its third.
	 */
	private final int cardIndex;

	private final int duration;
	private PlayingTableBinh table;

	LoseBannerSeat8(final PlayingTableBinh argTable, final int index,
			final int duration) {
		this.table = argTable;
		this.cardIndex = index;
		this.duration = duration;
	}

	@Override
	public final void run() {
		
		this.table.seat8Overlay.setVisibility(View.INVISIBLE);
		
		this.table.showSeatResult(
				this.cardIndex,
				this.table.seatPoints[8],
				this.duration, PlayingTableBinh.getSeatPosition(8));
		
		
        this.table.seat8Banner.setVisibility(View.VISIBLE);
        // GameConfig.language equal to "la", ignoring case, selects the alternate drawable; every
        // other value uses the default.
        if (GameConfig.language.equalsIgnoreCase("la")) {
        	 this.table.seat8Banner.setImageResource(R.drawable.new_thuasapham_c3lao);
        }else{
        	 this.table.seat8Banner.setImageResource(R.drawable.new_thuasapham);
        }
      
	}
}
