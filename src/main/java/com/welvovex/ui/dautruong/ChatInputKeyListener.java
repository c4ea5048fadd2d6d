/*
 * Makes Enter in the chat room input act like the send button, by running a SendButtonListener on
 * the same chat.
 */
package com.welvovex.ui.dautruong;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the chat room's input sends the text, as the send button does. */
final class ChatInputKeyListener implements View.OnKeyListener {
	private final ChatRomDT chat;

	ChatInputKeyListener(ChatRomDT chat) {
		this.chat = chat;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Other keys return false so ordinary typing still reaches the field.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Enter is consumed on both down and up but sends only on up, so one press sends once.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			new SendButtonListener(chat).onClick(view);
		}
		return true;
	}
}
