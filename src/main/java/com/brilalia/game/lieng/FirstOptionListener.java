/*
 * Listens to a radio group but ignores every choice, so checking an option has no effect.
 */
package com.brilalia.game.lieng;

import android.widget.RadioGroup;

/** The table's first option group; the table has none on screen, so a choice changes nothing. */
final class FirstOptionListener implements RadioGroup.OnCheckedChangeListener {
    FirstOptionListener(PlayTableLieng table) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
