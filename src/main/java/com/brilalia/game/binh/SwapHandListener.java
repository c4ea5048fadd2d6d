/*
 * Click handler for the swap button that acts only when the button shows the c3_binh_doichi
 * string. It replaces the player's card list with PlayerHand.reorderCards of that list and redraws
 * the hand. Redrawing discards the old card views, builds one CardImageView per card in the new
 * order, lays them out with sizes from ScreenDimens, and then lets the table update and place
 * them. With any other label the click does nothing.
 */
package com.brilalia.game.binh;

import android.view.View;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameSession;
import com.brilalia.util.CardImageView;
import com.brilalia.util.CardLayoutBuilder;
import com.vn.bai0102.xocdia.R;

final class SwapHandListener implements View.OnClickListener {

    private PlayingTableBinh table;

    SwapHandListener(final PlayingTableBinh argTable) {
        this.table = argTable;
    }

    @Override
    public final void onClick(final View v) {
    	if(table.swapButton.getText().toString().equals(table.getString(R.string.c3_binh_doichi))) {
    	
    		System.out.println(((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).cards);
    		
    		((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).cards = PlayerHand.reorderCards(((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).cards);
    		
    		System.out.println(((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).cards);
    		
    		
    		table.cardContainer.removeAllViews();
            
            // A fresh array sized to the new list replaces table.cardViews. An empty hand leaves
            // the array empty, and the loop adds nothing.
            this.table.cardViews = new CardImageView[((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).cards.size()];
            
            // Draw card images and add them to the viewgroup
            for (int index = 0; index <= ((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).cards.size() - 1; index++) {
                final CardImageView cardView = new CardImageView(this.table);
                
              cardView.setImageResource(0);
            
            cardView.setImageResource(((PlayerHand) GameSession
                    .getInstance().hands.get(GameKeys.PLAYER)).cards.get(index)
                        .getImageResId());
            cardView.setVisibility(View.VISIBLE);
            this.table.cardViews[index] = cardView;
            
            }

            // Each value passed to ScreenDimens equals that getter's fallback, except for
            // getTopOffset, where 150 itself becomes the result on unlisted screens. getTopOffset
            // feeds two of the arguments.
            CardLayoutBuilder.builder().layout(this.table.cardViews,
                    this.table.cardContainer,
                        false, 
                            false, 
                                ScreenDimens.getIconSize(45),
                                    ScreenDimens.getLargeSize(170),
                                        ScreenDimens.getSmallIconSize(45),
                                            ScreenDimens.getTopOffset(150),
                                                ScreenDimens.getTopOffset(150),
                                                    ScreenDimens.getMediumSize(50));
            table.updateCardPositions();
            table.placeCards(this.table.cardViews);
            return;
    	}
    }
}
