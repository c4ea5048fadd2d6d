/*
 * Unlike the Ba Cây leave button, this finishes the screen right after sending ltable, without
 * waiting for the server's reply.
 */
package com.brilalia.game.binh;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** Leaves the table: tells the server and closes the screen. */
final class LeaveClickListener implements View.OnClickListener {
    private final PlayingTableBinh table;

    LeaveClickListener(PlayingTableBinh table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        TableRequest.send("ltable");
        table.finish();
    }
}
