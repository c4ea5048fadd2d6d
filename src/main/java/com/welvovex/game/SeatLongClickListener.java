package com.welvovex.game;

import android.view.View;

import com.brilalia.ui.dialogs.MessageDialog;
import com.vn.bai0102.xocdia.R;

/** The host's long press on a player: asks, then kicks the player from the table. */
final class SeatLongClickListener implements View.OnLongClickListener, View.OnClickListener {
    private final GameActivity activity;
    private final Seat seat;
    private MessageDialog dialog;

    SeatLongClickListener(GameActivity activity, Seat seat) {
        this.activity = activity;
        this.seat = seat;
    }

    @Override
    public boolean onLongClick(View view) {
        dialog = activity.showMessage(activity.getString(R.string.game_kick_ask, seat.userName));
        dialog.setNegativeText(activity.getString(R.string.dialog_cancel));
        dialog.findViewById(R.id.message_negative).setVisibility(View.VISIBLE);
        dialog.setPositiveListener(this);
        return true;
    }

    /** The dialog's OK. */
    @Override
    public void onClick(View view) {
        TableController.send("kick", "N", seat.userName);
        dialog.dismiss();
    }
}
