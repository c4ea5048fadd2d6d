package com.welvovex.ui.fun52;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.PlayTableEntry;

/**
 * "Tạo bàn": opens the table creation with the stakes of the room's tables as its options; in
 * the chat, the world channel.
 */
final class CreateGameClickListener extends LobbyButtonListener {
	CreateGameClickListener(Lobby52Fun lobby) {
		super(lobby, 1);
	}

	@Override
	void onLobbyClick() {
		if (lobby.hasEnoughMoney()) {
			GameKeys.tableOptions = PlayTableEntry.forTables(GameKeys.getInstance().tables, GameKeys.getInstance().getAg());
			if (!GameKeys.tableOptions.isEmpty()) {
				lobby.openCreateGame();
			}
		}
	}
}
