/*
 * Looks through the other players' melds for the first one the single raised card fits, using
 * OwnPlayer.meldFor. It then sends "gc" with the card under "C" and that player's name under "NN".
 */
package com.brilalia.game.tala;

import android.view.View;

import com.brilalia.logic.TableRequest;
import com.vn.bai0102.xocdia.R;

import java.util.List;

/** Gửi Bài: sends the one chosen card to another player's meld that it fits. */
final class SendCardClickListener implements View.OnClickListener {
    private final OwnPlayer player;

    SendCardClickListener(OwnPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        List<CardImage> chosen = player.raised();
        if (chosen.size() == 1) {
            for (Object other : player.table.players) {
                // The own player is skipped, so only other players' melds are checked, in the
                // order of table.players.
                if (other != player && OwnPlayer.meldFor((TalaPlayer) other, chosen.get(0).code) >= 0) {
                    TableRequest.send("gc", "C", chosen.get(0).code, "NN", ((TalaPlayer) other).name);
                    return;
                }
            }
        }
        // This is reached when not exactly one card is raised or no other player's meld fits; the
        // same toast covers both cases.
        player.table.showToast(player.table.getString(R.string.tala_cannot_send));
    }
}
