/*
 * Applies server messages to GameKeys and the lobby on the thread of the handler it is attached
 * to, and keeps no state of its own.
 */
package com.welvovex.ui.fun52;

import android.os.Message;

import com.brilalia.logic.GameKeys;
import com.welvovex.headchat.ChatMessage;
import com.welvovex.ui.langquat.ActivityMessageHandler;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * The lobby's handler: the server's messages to the screen in front (User.handler). 112 a notice
 * ("13"), kept for showPendingNotice; 113 a private chat message "RECEIVER#TEXT#SENDER" ("12" of
 * type 5), which joins the private channel; 114 the lobby chat changed ("chat"); 111 ("cv", arg1 LQ,
 * arg2 AG) and 678 ("xs", AG) the player's money.
 */
final class LobbyHandler extends ActivityMessageHandler {
	private final Lobby52Fun lobby;

	LobbyHandler(Lobby52Fun lobby, BaseActivity activity) {
		super(activity);
		this.lobby = lobby;
	}

	@Override
	public boolean onMessage(Message message) {
		switch (message.what) {
		case 112:
			BaseActivity.notice = (String) message.obj;
			return true;
		case 113:
			// The parsed sender and text are stored on channel 4 before the whole list is shown
			// again.
			ChatMessage received = ChatMessage.fromPrivate((String) message.obj, "");
			GameKeys.addChatMessage(4, received.partner, received.text);
			lobby.showChatMessages(GameKeys.chatMessages);
			return true;
		case 114:
			// Nothing is added here; the messages already held in GameKeys.chatMessages are simply
			// shown again.
			lobby.showChatMessages(GameKeys.chatMessages);
			return true;
		case 111:
			// Both values are stored before refreshInfo runs, so the refresh shows them together.
			GameKeys.getInstance().setLq(message.arg1);
			GameKeys.getInstance().setAg(message.arg2);
			lobby.refreshInfo();
			return true;
		case 678:
			GameKeys.getInstance().setAg((Integer) message.obj);
			lobby.refreshInfo();
			return true;
		default:
			// Returning false lets the Handler's own handleMessage deal with other codes.
			return false;
		}
	}
}
