/*
 * On click, first disconnects the shared SocketClient, then finishes the settings screen together
 * with the activities below it in its task that share its affinity.
 */
package com.welvovex.ui.langquat;

import android.view.View;

import com.brilalia.network.SocketClient;

/** Leaves the app: drops the connection and closes every screen of the app. */
final class ExitGameClickListener implements View.OnClickListener {
	private final YanivPreferencesScreen screen;

	ExitGameClickListener(YanivPreferencesScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		SocketClient.getInstance().disconnect();
		screen.finishAffinity();
	}
}
