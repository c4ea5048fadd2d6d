package com.brilalia.game.chan;

import android.view.View;

import com.welvovex.game.TableController;

/** The host starts the round. */
final class StartClickListener implements View.OnClickListener {
    StartClickListener(PlayingTableChan table) {
    }

    @Override
    public void onClick(View view) {
        TableController.send("start");
        view.setVisibility(View.INVISIBLE);
    }
}
