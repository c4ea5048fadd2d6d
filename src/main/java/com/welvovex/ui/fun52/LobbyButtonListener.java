/*
 * Gives each bottom button two roles, chosen on every click by whether the chat panel is visible.
 */
package com.welvovex.ui.fun52;

import android.view.View;

import com.vn.bai0102.xocdia.R;

/**
 * A bottom button of the lobby: its lobby action, or while the chat shows, the tab of a chat
 * channel (0 all, 1 world, 2 game, 4 private).
 */
abstract class LobbyButtonListener implements View.OnClickListener {
	final Lobby52Fun lobby;
	private final int channel;

	LobbyButtonListener(Lobby52Fun lobby, int channel) {
		this.lobby = lobby;
		this.channel = channel;
	}

	@Override
	public final void onClick(View view) {
		// The panel's visibility is the only switch, so the code that shows and hides the chat
		// must keep it in step.
		if (lobby.findViewById(R.id.chatPanel).getVisibility() == View.VISIBLE) {
			Lobby52Fun.changeChatMode(lobby, channel);
		} else {
			onLobbyClick();
		}
	}

	abstract void onLobbyClick();
}
