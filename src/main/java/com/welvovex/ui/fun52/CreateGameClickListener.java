/*
 * Opens table creation only when at least one stake is open to the player's money; in the chat the
 * button selects channel 1.
 */
package com.welvovex.ui.fun52;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.PlayTableEntry;

/**
 * "Tạo bàn": opens the table creation with the stakes of the room's tables as its options, when
 * the money covers one of them; in
 * the chat, the world channel.
 */
final class CreateGameClickListener extends LobbyButtonListener {
	CreateGameClickListener(Lobby52Fun lobby) {
		super(lobby, 1);
	}

	@Override
	void onLobbyClick() {
		if (lobby.hasEnoughMoney()) {
			// The options are rebuilt from the current tables and AG on every click and stored in
			// the shared GameKeys.tableOptions.
			GameKeys.tableOptions = PlayTableEntry.forTables(GameKeys.getInstance().tables, GameKeys.getInstance().getAg());
			for (PlayTableEntry option : GameKeys.tableOptions) {
				// One option with a nonzero state is enough to open creation; when every state is
				// 0, the click does nothing.
				if (option.state != 0) {
					lobby.openCreateGame();
					return;
				}
			}
		}
	}
}
