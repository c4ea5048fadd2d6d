/*
 * Hands the table to the static PlayTableLieng.openSettings, which does the opening; the listener
 * keeps nothing else.
 */
package com.brilalia.game.lieng;

import android.view.View;

/** Opens the settings screen. */
final class SettingClickListener implements View.OnClickListener {
    private final PlayTableLieng table;

    SettingClickListener(PlayTableLieng table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        PlayTableLieng.openSettings(table);
    }
}
