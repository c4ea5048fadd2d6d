/*
 * Calls User.reconnect() on the UI thread and then finishes the settings screen, whatever the
 * reconnect does.
 */
package com.welvovex.ui.langquat;

import android.view.View;

import com.brilalia.logic.User;

/** Connects to the game server again and logs in again. */
final class ReconnectClickListener implements View.OnClickListener {
	private final YanivPreferencesScreen screen;

	ReconnectClickListener(YanivPreferencesScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		User.reconnect();
		screen.finish();
	}
}
