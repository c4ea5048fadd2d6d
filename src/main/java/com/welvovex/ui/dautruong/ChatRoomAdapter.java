/*
 * A plain ArrayAdapter over the chat room's message list. Each row of special_row shows
 * ChatMessage.toString.
 */
package com.welvovex.ui.dautruong;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vn.bai0102.xocdia.R;
import com.welvovex.headchat.ChatMessage;

import java.util.List;

/** The chat room's rows: each message as "sender: text". */
final class ChatRoomAdapter extends ArrayAdapter<ChatMessage> {
	/**
	 * The list is passed to the generic superclass as a raw List, which causes the unchecked
	 * warning.
	 */
	@SuppressWarnings("unchecked")
	ChatRoomAdapter(ChatRomDT chat, Context context, List messages) {
		super(context, R.layout.special_row, messages);
	}
}
