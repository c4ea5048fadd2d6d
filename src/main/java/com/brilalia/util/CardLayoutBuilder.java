/*
 * Places a hand's card views in a RelativeLayout by margins. rowStart finds each card's row from
 * its index, and layout turns the row and the place in the row into left and top margins. animate
 * in AnimationUtil uses rowStart too, so both agree on the rows.
 */
package com.brilalia.util;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brilalia.logic.GameConfig;

/**
 * Lays a Mậu Binh hand out in its container: rows of 5, 5 and 3 cards (chi 1, chi 2, chi 3), from
 * the top, each row over the lower part of the one above it.
 */
public final class CardLayoutBuilder {
    /** The cards of each row. */
    private static final int[] ROWS = {5, 5, 3};

    private CardLayoutBuilder() {
    }

    public static CardLayoutBuilder builder() {
        return new CardLayoutBuilder();
    }

    /** The index of the first card of the row that card index lies in. */
    public static int rowStart(int index) {
        int start = 0;
        // Walks past at most two rows: index 7 passes 5 but not 10 and gives 5; index 11 gives 10,
        // as does any larger index.
        for (int row = 0; row < ROWS.length - 1 && index >= start + ROWS[row]; row++) {
            start += ROWS[row];
        }
        return start;
    }

    /**
     * Adds the views to the container (a RelativeLayout), sizes in px: each card width wide and 7/5
     * of that high, step apart from left; the first row at top, the others from lowerTop on, rowStep
     * apart. faceDown shows the cards' backs; closed puts each card on its row's first.
     */
    public void layout(CardImageView[] views, ViewGroup container, boolean faceDown, boolean closed, int width,
            int left, int rowStep, int top, int lowerTop, int step) {
        for (int i = 0; i < views.length; i++) {
            int first = rowStart(i);
            // Rows are told apart by their first index: 0, 5 or anything else (10).
            int row = first == 0 ? 0 : first == ROWS[0] ? 1 : 2;
            // Height is in integer px: width 50 gives 70.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 7 / 5);
            // Card 7 with left 10 and step 20 is third in its row: 10 + 2 * 20 = 50; closed puts
            // every card at 10.
            params.leftMargin = left + (closed ? 0 : (i - first) * step);
            // Rows 1 and 2 sit at lowerTop + rowStep and lowerTop + 2 * rowStep.
            params.topMargin = row == 0 ? top : lowerTop + row * rowStep;
            if (faceDown) {
                views[i].setImageResource(GameConfig.getCardBackResId());
            }
            container.addView(views[i], params);
        }
    }
}
