/*
 * Sends the "dc" request with the chosen card's code under "C". OwnPlayer.showControls makes the
 * button visible only while mustDiscard is set.
 */
package com.brilalia.game.tala;

import android.view.View;

import com.brilalia.logic.TableRequest;
import com.vn.bai0102.xocdia.R;

import java.util.List;

/** Đánh Bài: discards the one chosen card. */
final class DiscardClickListener implements View.OnClickListener {
    private final OwnPlayer player;

    DiscardClickListener(OwnPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        List<CardImage> chosen = player.raised();
        // Zero raised cards, or several, give a toast and no request.
        if (chosen.size() != 1) {
            player.table.showToast(player.table.getString(R.string.tala_choose_one));
            return;
        }
        TableRequest.send("dc", "C", chosen.get(0).code);
    }
}
