package com.brilalia.game.chan;

import android.view.View;

import com.welvovex.game.TableController;

/** The own player is ready; the server's "rtable" marks it. */
final class ReadyClickListener implements View.OnClickListener {
    ReadyClickListener(PlayingTableChan table) {
    }

    @Override
    public void onClick(View view) {
        TableController.send("rtable");
        view.setVisibility(View.INVISIBLE);
    }
}
