package com.brilalia.ui.dialogs;

import android.view.View;

/** Closes the daily bonus screen. */
final class DailyBonusCloseListener implements View.OnClickListener {
    private final DailyBonus owner;

    DailyBonusCloseListener(DailyBonus owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
