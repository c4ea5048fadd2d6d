/*
 * Sends the raised cards' codes, in hand order, as the "Arr" array of an "hc" request.
 */
package com.brilalia.game.tala;

import android.view.View;

import com.brilalia.logic.TableRequest;
import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;

import java.util.List;

/** Hạ Bài: lays the chosen cards down as a meld. */
final class LayDownClickListener implements View.OnClickListener {
    private final OwnPlayer player;

    LayDownClickListener(OwnPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        List<CardImage> chosen = player.raised();
        // Fewer than three raised cards give a toast. Only the count is checked before sending.
        if (chosen.size() < 3) {
            player.table.showToast(player.table.getString(R.string.tala_choose_meld));
            return;
        }
        JSONArray codes = new JSONArray();
        for (CardImage card : chosen) {
            // For example, raised cards 3, 4 and 5 send [3,4,5].
            codes.put(card.code);
        }
        TableRequest.send("hc", "Arr", codes);
    }
}
