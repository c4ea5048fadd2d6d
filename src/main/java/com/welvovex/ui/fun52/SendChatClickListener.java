/*
 * Sends the chat field's text on the current chatMode, both from the send button and, through the
 * static send, from the Enter key.
 */
package com.welvovex.ui.fun52;

import android.view.View;

import com.brilalia.logic.GameKeys;

/** "Gửi": sends the typed text to the chat's channel (chatMode); the server sends it back. */
final class SendChatClickListener implements View.OnClickListener {
	private final Lobby52Fun lobby;

	SendChatClickListener(Lobby52Fun lobby) {
		this.lobby = lobby;
	}

	@Override
	public void onClick(View view) {
		send(lobby);
	}

	static void send(Lobby52Fun lobby) {
		String text = lobby.chatEditText.getText().toString().trim();
		// Text that is only whitespace is not sent and stays in the field; the field is cleared
		// only after a send, and nothing is added to the list locally.
		if (text.length() > 0) {
			GameKeys.getInstance().sendChat(text, lobby.chatMode);
			lobby.chatEditText.setText("");
		}
	}
}
