/*
 * Checks the own player's money against the table stake before sending "rtable"; the ready button
 * is hidden only when the request is actually sent.
 */
package com.brilalia.game.lieng;

import android.view.View;

import com.brilalia.logic.GameKeys;
import com.brilalia.network.SocketClient;

/** Ready for the next round; the server answers "rtable". Money below the stake can't play: the buy dialog shows. */
final class ReadyClickListener implements View.OnClickListener {
    private final PlayTableLieng table;

    ReadyClickListener(PlayTableLieng table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        // Example: money 500 with stake 1000 shows the buy dialog and leaves the button visible;
        // money equal to the stake is enough.
        if (((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getMoney() < table.stakeAmount) {
            table.showBuyDialog();
            return;
        }
        table.readyButton.setVisibility(View.INVISIBLE);
        SocketClient.getInstance().send("{\"evt\":\"rtable\"}");
    }
}
