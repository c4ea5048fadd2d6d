/*
 * A click listener that sends one request, "rtable", with no arguments, and changes no view on its
 * own.
 */
package com.brilalia.game.binh;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Tells the table the own player is ready for the next deal; the server's rtable marks it. */
final class ReadyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        TableRequest.send("rtable");
    }
}
