/*
 * Hides the deckCard view and sets GameActivity.isBusy back to false.
 */
package com.welvovex.game;

import android.view.View;

import com.vn.bai0102.xocdia.R;

/** A dealt card landed: the deck goes once the last flight has shown it again. */
final class DealDoneRunnable implements Runnable {
    private final GameActivity activity;

    DealDoneRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.deckCard).setVisibility(View.INVISIBLE);
        activity.isBusy = false;
    }
}
