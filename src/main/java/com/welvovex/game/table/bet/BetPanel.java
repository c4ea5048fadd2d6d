/*
 * A LinearLayout holding the bet chips; hide sets it GONE, so the row also gives up its space in
 * the layout instead of only turning invisible.
 */
package com.welvovex.game.table.bet;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The row of chips to bet with. */
public class BetPanel extends LinearLayout {
    BetPanel(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
