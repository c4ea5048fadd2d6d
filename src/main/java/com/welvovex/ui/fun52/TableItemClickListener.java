/*
 * Joins the tapped table by its id, after the lobby's money check.
 */
package com.welvovex.ui.fun52;

import android.view.View;
import android.widget.AdapterView;

import com.brilalia.activity.GameScreens;
import com.brilalia.logic.GameKeys;

/** A table of the list: joined when the player has the money for it. */
final class TableItemClickListener implements AdapterView.OnItemClickListener {
	private final Lobby52Fun lobby;

	TableItemClickListener(Lobby52Fun lobby) {
		this.lobby = lobby;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (lobby.hasEnoughMoney()) {
			// The position indexes GameKeys.getInstance().tables directly, so the list's adapter
			// must show that same array in the same order.
			GameScreens.joinTable(lobby, GameKeys.getInstance().tables[position].id);
		}
	}
}
