/*
 * An item listener that ignores its owner and every tap.
 */
package com.brilalia.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

/** A day's cell only shows its reward: tapping it claims nothing (the claim button does). */
final class DailyBonusItemClickListener implements AdapterView.OnItemClickListener {
    DailyBonusItemClickListener(DailyBonus owner) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
