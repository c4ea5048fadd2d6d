/*
 * Runnable posted for seat 5's result: it asks the table to show the result with seatPoints[5] at
 * getSeatPosition(5), then hides the seat's overlay and reveals its banner.
 */
package com.brilalia.game.binh;

import android.view.View;

import com.brilalia.logic.GameConfig;
import com.vn.bai0102.xocdia.R;

final class LoseBannerSeat5 implements Runnable {

    private final int cardIndex;

    private final int duration;

    private PlayingTableBinh table;

    LoseBannerSeat5(final PlayingTableBinh argTable, 
            final int index, final int duration) {
        this.table = argTable;
        this.cardIndex = index;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // Unlike the seat 8 and seat 11 runnables, this one hides the overlay only after
        // showSeatResult returns.
        this.table.showSeatResult(this.cardIndex,
                this.table.seatPoints[5],
                    this.duration, PlayingTableBinh.getSeatPosition(5));
        
        this.table.seat5Overlay.setVisibility(View.INVISIBLE);
        
        this.table.seat5Banner.setVisibility(View.VISIBLE);
    
        // The banner image depends on GameConfig.language: "la", in any case, picks the alternate
        // drawable.
        if (GameConfig.language.equalsIgnoreCase("la")) {
       	 this.table.seat5Banner.setImageResource(R.drawable.new_thuasapham_c3lao);
        }else{
       	 this.table.seat5Banner.setImageResource(R.drawable.new_thuasapham);
        }
      
        
        
    }
}
