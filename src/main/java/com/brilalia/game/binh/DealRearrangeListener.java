/*
 * Click handler for the table's action button that acts on the button's current label: the
 * c3_binh_sobai label commits the player's hand and animates the table, and the c3_binh_xeplai
 * label resets the hand.
 */
package com.brilalia.game.binh;

import android.view.View;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameSession;
import com.brilalia.util.AnimationUtil;
import com.vn.bai0102.xocdia.R;

final class DealRearrangeListener implements View.OnClickListener {

    private PlayingTableBinh table;

    DealRearrangeListener(final PlayingTableBinh argTable) {
        this.table = argTable;
    }

    @Override
    public final void onClick(final View v) {
    	if(table.actionButton.getText().toString().equals(table.getString(R.string.c3_binh_sobai))) {
    		System.out.println(((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).cards);
    		((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).applyCards(((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).cards);
            // The arranged flag limits onFirstArrange to one call per commit; the reset branch
            // below clears it so that the next commit calls it again.
            if (!this.table.arranged) {
                this.table.arranged = true;
                this.table.onFirstArrange();
            }
            AnimationUtil.animate(table, 2);
    	}
    	// This is a separate if, not an else-if, so the label is read again after the first branch
    	// has run.
    	if(table.actionButton.getText().toString().equals(table.getString(R.string.c3_binh_xeplai))) {
    		((PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER)).resetCards();
            if (this.table.arranged) {
                this.table.arranged = false;
            }
    	}
    }
}
