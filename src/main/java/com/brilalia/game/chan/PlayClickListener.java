/*
 * Each button holds one request name; on a click it checks the pick, sends the request (with the
 * picked code for dc and ac), and hides every play button.
 */
package com.brilalia.game.chan;

import android.view.View;

import com.vn.bai0102.xocdia.R;
import com.brilalia.logic.TableRequest;

/**
 * A play button: Chíu "chiu", Đánh "dc" with the picked card "C", Ăn "ac" (with the picked card
 * that pairs the one taken, when one is picked), Dưới "duoi", Bốc "bc". The buttons go until the
 * server's answer shows the next plays.
 */
final class PlayClickListener implements View.OnClickListener {
    private final LocalChanPlayer player;
    private final String evt;

    PlayClickListener(LocalChanPlayer player, String evt) {
        this.player = player;
        this.evt = evt;
    }

    @Override
    public void onClick(View view) {
        // Đánh without a picked card only shows a message: nothing is sent and the buttons stay.
        if (evt.equals("dc") && player.selected == null) {
            player.table.showMessage(player.table.getString(R.string.chan_choose_card));
            return;
        }
        // Other plays ignore the pick, and Ăn without a pick goes out bare.
        if (player.selected != null && (evt.equals("dc") || evt.equals("ac"))) {
            TableRequest.send(evt, "C", player.selected.code);
        } else {
            TableRequest.send(evt);
        }
        player.showPlays(false, false, false, false, false);
    }
}
