/*
 * Hides the raise bar and then sends "fold"; TurnCountDownTimer runs the same two steps when the
 * turn time runs out.
 */
package com.brilalia.game.lieng;

import android.view.View;

import com.brilalia.network.SocketClient;

/** "Úp": the hand is folded; the server answers "bd". */
final class UpClickListener implements View.OnClickListener {
    private final PlayTableLieng table;

    UpClickListener(PlayTableLieng table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        table.seekbarLayout.setVisibility(View.INVISIBLE);
        SocketClient.getInstance().send("{\"evt\":\"fold\"}");
    }
}
