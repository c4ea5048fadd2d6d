/*
 * Specialises TableConfigDialog with a message giving the allowed range and a matching check in
 * accepts.
 */
package com.welvovex.game;

import android.content.Context;

import com.brilalia.logic.TableConfigDialog;
import com.brilalia.util.CodeUtil;

/** The host's stake of the table, between the table's lowest and highest stake. */
public final class BetRangeDialog extends TableConfigDialog {
    private final int minBet;
    private final int maxBet;

    public BetRangeDialog(Context context, int stake, int minBet, int maxBet) {
        super(context, stake, 0);
        this.minBet = minBet;
        this.maxBet = maxBet;
        builder.setMessage("Mức cược từ " + CodeUtil.formatMoney(minBet) + " đến " + CodeUtil.formatMoney(maxBet));
    }

    @Override
    protected boolean accepts(int stake) {
        // Both ends count: with 1000 and 5000, stakes of 1000 and 5000 pass, but 999 does not.
        return stake >= minBet && stake <= maxBet;
    }
}
