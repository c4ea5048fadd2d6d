/*
 * Closes the daily bonus screen via ScreenCloseListener.
 */
package com.brilalia.ui.dialogs;

/** Closes the daily bonus screen. */
final class DailyBonusCloseListener extends ScreenCloseListener {
    DailyBonusCloseListener(DailyBonus owner) {
        super(owner);
    }
}
