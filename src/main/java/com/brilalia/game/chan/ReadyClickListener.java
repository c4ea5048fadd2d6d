/*
 * Sends "rtable" and hides the clicked button itself, so it cannot be pressed twice; the table
 * argument is ignored.
 */
package com.brilalia.game.chan;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** The own player is ready; the server's "rtable" marks it. */
final class ReadyClickListener implements View.OnClickListener {
    ReadyClickListener(PlayingTableChan table) {
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("rtable");
        view.setVisibility(View.INVISIBLE);
    }
}
