/*
 * Opens the dialog that asks for a table id when the money check passes; otherwise this method
 * does nothing.
 */
package com.welvovex.ui.fun52;

/** "Vào bàn": asks for a table id; in the chat, the private channel. */
final class JoinGameClickListener extends LobbyButtonListener {
	JoinGameClickListener(Lobby52Fun lobby) {
		super(lobby, 4);
	}

	@Override
	void onLobbyClick() {
		if (lobby.hasEnoughMoney()) {
			lobby.showGameIdDialog();
		}
	}
}
