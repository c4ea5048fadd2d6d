/*
 * Outside the chat it opens the recharge screen; inside the chat it selects channel 0.
 */
package com.welvovex.ui.fun52;

/** The top-up button: opens the recharge; in the chat, the tab of all channels. */
final class TopUpClickListener extends LobbyButtonListener {
	TopUpClickListener(Lobby52Fun lobby) {
		super(lobby, 0);
	}

	@Override
	void onLobbyClick() {
		SpecialScreenClickListener.open(lobby, SpecialScreenClickListener.RECHARGE);
	}
}
