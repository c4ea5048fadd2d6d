/*
 * Extends DautruongDialog's bet dialog with one more line giving the room id and the table's
 * player limit.
 */
package com.welvovex.game;

import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.dautruong.DautruongDialog;

/** The table's info for the other flavours: also its room and the most players it takes. */
final class TableInfoDialog extends DautruongDialog {
    TableInfoDialog(GameActivity activity, int bet, int room, int maxPlayers) {
        super(activity, bet);
        addLine(activity.getString(R.string.game_room_info, room, maxPlayers));
    }
}
