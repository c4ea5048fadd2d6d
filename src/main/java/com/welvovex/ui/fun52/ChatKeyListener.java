/*
 * Lets the Enter key in the chat field send the typed text through SendChatClickListener.send, the
 * same path the send button takes.
 */
package com.welvovex.ui.fun52;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the chat's text field: sends it, as "Gửi" does. */
final class ChatKeyListener implements View.OnKeyListener {
	private final Lobby52Fun lobby;

	ChatKeyListener(Lobby52Fun lobby) {
		this.lobby = lobby;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-up sends, so one press of Enter sends once; the key-down and every other
		// key return false and reach the field as usual.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
			SendChatClickListener.send(lobby);
			return true;
		}
		return false;
	}
}
