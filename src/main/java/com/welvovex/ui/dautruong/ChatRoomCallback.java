/*
 * Handles the chat room's NEW_MESSAGE code by redrawing the current channel. It returns false for
 * every other code.
 */
package com.welvovex.ui.dautruong;

import android.os.Message;

import com.welvovex.ui.langquat.ActivityMessageHandler;
import com.welvovex.ui.langquat.BaseActivity;

/** The chat room's server messages: NEW_MESSAGE (114, a chat message came, GameKeys holds it) shows the messages again. */
public final class ChatRoomCallback extends ActivityMessageHandler {
	public static final int NEW_MESSAGE = 114;

	private final ChatRomDT chat;

	ChatRoomCallback(ChatRomDT chat, BaseActivity activity) {
		super(activity);
		this.chat = chat;
	}

	@Override
	public boolean onMessage(Message message) {
		if (message.what != NEW_MESSAGE) {
			return false;
		}
		// This passes the current chat type back to setChatType, so the same channel redraws with
		// the message that just came in.
		chat.setChatType(chat.currentChatType);
		return true;
	}
}
