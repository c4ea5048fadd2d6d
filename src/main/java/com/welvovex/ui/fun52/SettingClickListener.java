/*
 * Opens YanivPreferencesScreen from the lobby with the extras canLogout set to true and ingame set
 * to false, the settings case for outside a game.
 */
package com.welvovex.ui.fun52;

import android.content.Intent;
import android.view.View;

import com.welvovex.ui.langquat.YanivPreferencesScreen;

/** The settings (YanivPreferencesScreen), out of a game: logging out is allowed. */
final class SettingClickListener implements View.OnClickListener {
	private final Lobby52Fun lobby;

	SettingClickListener(Lobby52Fun lobby) {
		this.lobby = lobby;
	}

	@Override
	public void onClick(View view) {
		lobby.startActivity(new Intent(lobby, YanivPreferencesScreen.class).putExtra("canLogout", true).putExtra("ingame", false));
	}
}
