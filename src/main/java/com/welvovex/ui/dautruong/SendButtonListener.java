/*
 * Sends the chat room input's trimmed text with the chat's chatType, then clears the field.
 */
package com.welvovex.ui.dautruong;

import android.view.View;

import com.brilalia.logic.GameKeys;

/** The chat room's send button: the typed text goes to the chat type shown; an empty text is not sent. */
final class SendButtonListener implements View.OnClickListener {
	private final ChatRomDT chat;

	SendButtonListener(ChatRomDT chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View view) {
		String text = chat.chatInput.getText().toString().trim();
		// Text that is empty after trimming, such as only spaces, is not sent and the field keeps
		// it.
		if (text.length() > 0) {
			GameKeys.getInstance().sendChat(text, chat.chatType);
			// The field is cleared only after a send.
			chat.chatInput.setText("");
		}
	}
}
