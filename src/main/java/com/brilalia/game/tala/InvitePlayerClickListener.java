/*
 * Configures TableLineClickListener with the invite hint and title strings, the event "invite" and
 * the field "N". The behaviour itself lives in that class, and the class is left open for
 * InviteIconClickListener.
 */
package com.brilalia.game.tala;

import com.brilalia.logic.TableLineClickListener;
import com.vn.bai0102.xocdia.R;

/** Invites a player, by the name typed, to the table. */
class InvitePlayerClickListener extends TableLineClickListener {
    InvitePlayerClickListener(PlayingTableTala table) {
        super(table, R.string.tala_invite_hint, R.string.tala_invite, "invite", "N");
    }
}
