/*
 * Opens the preferences screen with three extras computed from the table state and the own player.
 */
package com.brilalia.game.chan;

import android.content.Intent;
import android.view.View;

import com.welvovex.ui.langquat.YanivPreferencesScreen;

/**
 * Opens the settings screen: logging out only between rounds or while watching, the table's
 * settings only for the host between rounds (its "table settings" comes back as message 700).
 */
final class SettingClickListener implements View.OnClickListener {
    private final PlayingTableChan table;

    SettingClickListener(PlayingTableChan table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        // Any state but S1 counts as between rounds.
        boolean waiting = table.tableState != TableState.S1;
        boolean viewing = table.myPlayer != null && table.myPlayer.isViewing;
        Intent intent = new Intent(table, YanivPreferencesScreen.class);
        intent.putExtra("canLogout", waiting || viewing);
        intent.putExtra("ingame", true);
        // The host's settings need all three: between rounds, a seated own player and host status;
        // a null myPlayer gives false rather than a crash.
        intent.putExtra("setting_visible", waiting && table.myPlayer != null && table.myPlayer.isHost);
        table.startActivity(intent);
    }
}
