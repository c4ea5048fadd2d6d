/*
 * Finishes the lobby activity when clicked.
 */
package com.welvovex.ui.fun52;

import android.view.View;

/** Back: the lobby closes, the menu shows again. */
final class BackClickListener implements View.OnClickListener {
	private final Lobby52Fun lobby;

	BackClickListener(Lobby52Fun lobby) {
		this.lobby = lobby;
	}

	@Override
	public void onClick(View view) {
		lobby.finish();
	}
}
