/*
 * Picks a table from the current list and joins it; the pick is the last table whose stake the
 * money covers ten times.
 */
package com.welvovex.ui.fun52;

import com.brilalia.activity.GameScreens;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameTableInfo;

/**
 * "Chơi ngay": joins the table of the list with the highest stake that the player's money covers
 * ten times (the list goes by stake, lowest first), else the first; in the chat, the game channel.
 */
final class QuickJoinClickListener extends LobbyButtonListener {
	QuickJoinClickListener(Lobby52Fun lobby) {
		super(lobby, 2);
	}

	@Override
	void onLobbyClick() {
		GameTableInfo[] tables = GameKeys.getInstance().tables;
		if (tables.length > 0 && lobby.hasEnoughMoney()) {
			int pick = 0;
			for (int i = 0; i < tables.length; i++) {
				// Example: stakes 100, 500 and 1000 with AG 6000 pick 500, since 1000 and 5000 are
				// within 6000 but 10000 is not; with AG 500 no table qualifies and pick stays 0.
				// The 10L widens the product.
				if (tables[i].mark * 10L <= GameKeys.getInstance().getAg()) {
					pick = i;
				}
			}
			GameScreens.joinTable(lobby, tables[pick].id);
		}
	}
}
