/*
 * Runnable for seat 5's win result. It hides the seat's overlay first, then the table shows the
 * result from seatPoints[5] at getSeatPosition(5), and then the seat 5 banner is shown with a win
 * image chosen by language.
 */
package com.brilalia.game.binh;

import android.view.View;

import com.brilalia.logic.GameConfig;
import com.vn.bai0102.xocdia.R;

final class WinBannerSeat5 implements Runnable {

    private final int cardIndex;

    private final int duration;

    private PlayingTableBinh table;

    WinBannerSeat5(final PlayingTableBinh argTable, 
            final int index, final int duration) {
        this.table = argTable;
        this.cardIndex = index;
        this.duration = duration;
    }

    @Override
    public final void run() {
    	
    	// The overlay is hidden before showSeatResult, as in the seat 8 and seat 11 runnables;
    	// LoseBannerSeat5 hides it afterwards.
    	this.table.seat5Overlay.setVisibility(View.INVISIBLE);
    	
        this.table.showSeatResult(this.cardIndex,
                this.table.seatPoints[5],
                    this.duration, PlayingTableBinh.getSeatPosition(5));
        
        this.table.seat5Banner.setVisibility(View.VISIBLE);
        
        // When GameConfig.language is "la", in any case, the alternate drawable is used.
        if (GameConfig.language.equalsIgnoreCase("la")) {
        	 this.table.seat5Banner.setImageResource(R.drawable.new_thangsapham_c3lao);
        }else{
        	 this.table.seat5Banner.setImageResource(R.drawable.new_thangsapham);
        }
       
        
    }
}
