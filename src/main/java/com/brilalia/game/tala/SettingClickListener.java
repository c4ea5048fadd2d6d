/*
 * Builds the in-game settings intent from the table's state when the settings control is clicked,
 * and starts that screen with the table as its context.
 */
package com.brilalia.game.tala;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings screen: logging out only while waiting or watching, the table's settings only
 * for the host while waiting.
 */
final class SettingClickListener implements View.OnClickListener {
    private final PlayingTableTala table;

    SettingClickListener(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        // Anything but S1, a round in play, counts as waiting.
        boolean waiting = table.tableState != TableState.S1;
        Intent intent = new Intent().setClassName(table, "com.welvovex.ui.langquat.YanivPreferencesScreen");
        intent.putExtra("canLogout", waiting || table.isViewing);
        intent.putExtra("ingame", true);
        // The table's settings need all three: no round in play, a seated own player, and that
        // player being host.
        intent.putExtra("setting_visible", waiting && table.ownPlayer != null && table.ownPlayer.isHost);
        table.startActivity(intent);
    }
}
