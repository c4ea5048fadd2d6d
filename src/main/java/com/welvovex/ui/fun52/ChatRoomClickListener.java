/*
 * Switches the lobby from the table list to the chat panel, relabels the bottom buttons as channel
 * tabs, and reopens the channel that was last used.
 */
package com.welvovex.ui.fun52;

import android.view.View;
import android.widget.TextView;

import com.vn.bai0102.xocdia.R;

/**
 * "Chém gió", the button after the last room: the chat shows in place of the table list, and the
 * four bottom buttons become the tabs of the chat's channels (changeChatMode).
 */
final class ChatRoomClickListener implements View.OnClickListener {
	private final Lobby52Fun lobby;

	ChatRoomClickListener(Lobby52Fun lobby) {
		this.lobby = lobby;
	}

	@Override
	public void onClick(View view) {
		// Buttons are compared by identity, so only the clicked one gets the selected background
		// and any room picked before loses its highlight.
		for (int i = 0; i < lobby.roomButtons.length; i++) {
			lobby.roomButtons[i].setBackgroundResource(lobby.roomButtons[i] == view
					? R.drawable.room_bg_selected_52fun : R.drawable.room_bg_52fun);
		}
		lobby.findViewById(R.id.lobby_gridTable).setVisibility(View.INVISIBLE);
		lobby.findViewById(R.id.listHeader).setVisibility(View.INVISIBLE);
		lobby.findViewById(R.id.chatPanel).setVisibility(View.VISIBLE);
		lobby.quickJoinButton.setText("Game");
		lobby.createGameButton.setText("Thế giới");
		lobby.joinGameButton.setText("Chat riêng");
		((TextView) lobby.findViewById(R.id.lobby_naplq)).setText("Tất cả");
		// Reopening lastChatMode returns the player to the tab they left, now shown under the new
		// button labels.
		Lobby52Fun.changeChatMode(lobby, lobby.lastChatMode);
	}
}
