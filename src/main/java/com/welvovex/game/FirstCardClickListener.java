package com.welvovex.game;

import android.view.View;

/** The xi to choice: shows the first of the two cards ("C", its number) and closes the choice. */
class FirstCardClickListener implements View.OnClickListener {
    private final GameActivity activity;
    private final int card;

    FirstCardClickListener(GameActivity activity, int[] cards) {
        this(activity, cards[0]);
    }

    FirstCardClickListener(GameActivity activity, int card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        TableController.send("showcard", "C", card);
        activity.layerExtend.removeView((View) view.getParent());
    }
}
