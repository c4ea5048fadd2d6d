/*
 * Sends "start" and hides the clicked button; the table argument is ignored.
 */
package com.brilalia.game.chan;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** The host starts the round. */
final class StartClickListener implements View.OnClickListener {
    StartClickListener(PlayingTableChan table) {
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("start");
        view.setVisibility(View.INVISIBLE);
    }
}
