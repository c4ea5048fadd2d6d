/*
 * Hides the chat panel and shows the list header before openRoom loads the chosen room, so the
 * bottom buttons act as lobby buttons again.
 */
package com.welvovex.ui.fun52;

import android.view.View;

import com.vn.bai0102.xocdia.R;

/** A room's button: the table list comes back in place of the chat, and the room is entered. */
final class RoomClickListener implements View.OnClickListener {
	private final Lobby52Fun lobby;
	private final int room;

	RoomClickListener(Lobby52Fun lobby, int room) {
		this.lobby = lobby;
		this.room = room;
	}

	@Override
	public void onClick(View view) {
		lobby.findViewById(R.id.chatPanel).setVisibility(View.INVISIBLE);
		lobby.findViewById(R.id.listHeader).setVisibility(View.VISIBLE);
		Lobby52Fun.openRoom(lobby, room);
	}
}
