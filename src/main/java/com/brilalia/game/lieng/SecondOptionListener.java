/*
 * Both the constructor and onCheckedChanged are empty, so attaching this listener has no effect on
 * the table.
 */
package com.brilalia.game.lieng;

import android.widget.RadioGroup;

/** The table's second option group; the table has none on screen, so a choice changes nothing. */
final class SecondOptionListener implements RadioGroup.OnCheckedChangeListener {
    SecondOptionListener(PlayTableLieng table) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
