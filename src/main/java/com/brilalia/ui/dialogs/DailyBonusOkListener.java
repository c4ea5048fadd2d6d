/*
 * Closes the reward message and then the daily bonus screen behind it.
 */
package com.brilalia.ui.dialogs;

import android.view.View;

/** The OK of the reward message: closes the message and the daily bonus screen. */
final class DailyBonusOkListener extends DialogClickListener {
    private final DailyBonus owner;

    DailyBonusOkListener(DailyBonus owner, MessageDialog dialog) {
        super(dialog);
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog isn't left attached to a finishing screen.
        dialog.dismiss();
        owner.finish();
    }
}
