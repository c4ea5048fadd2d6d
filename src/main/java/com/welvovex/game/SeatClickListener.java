/*
 * Tapping another player's profile opens a message with the seat's name, its formatted money with
 * the currency name, and its VIP level.
 */
package com.welvovex.game;

import android.view.View;

import com.brilalia.logic.GameConfig;
import com.brilalia.util.CodeUtil;

/** Another player's profile: shows its name, money and VIP level. */
final class SeatClickListener implements View.OnClickListener {
    private final GameActivity activity;
    private final Seat seat;

    SeatClickListener(GameActivity activity, Seat seat) {
        this.activity = activity;
        this.seat = seat;
    }

    @Override
    public void onClick(View view) {
        // The values are read at tap time, so they follow the latest update or money change.
        activity.showMessage(seat.userName + "\n" + CodeUtil.formatMoney(seat.money) + " " + GameConfig.getCurrencyName()
                + "\nVIP " + seat.vipLevel);
    }
}
