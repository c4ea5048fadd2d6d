/*
 * Sends "rtable" and hides the ready button at once, so a second tap cannot send again. INVISIBLE
 * keeps the button's space in the layout.
 */
package com.brilalia.game.tala;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Tells the table the own player is ready; the server's rtable marks it. */
final class ReadyClickListener implements View.OnClickListener {
    private final PlayingTableTala table;

    ReadyClickListener(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("rtable");
        view.setVisibility(View.INVISIBLE);
    }
}
