/*
 * Leaves everything to the static openSettings; which settings appear is decided there, not in
 * this listener.
 */
package com.brilalia.game.bacay;

import android.view.View;

/** Opens the settings screen (with the table settings for the owner between rounds). */
final class SettingButtonListener implements View.OnClickListener {
    private final PlayingTableBacay table;

    SettingButtonListener(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        PlayingTableBacay.openSettings(table);
    }
}
