/*
 * Shows the private chat that the head opens. onCreate publishes instance and isShowing so
 * ChatHeadService can push messages that arrive later straight into the adapter. It then loads
 * every message so far from GameKeys.chatHeadMessages and picks the partner from them. From that
 * partner it builds the prefix and a StringBuilder that the send listeners use. onDestroy clears
 * isShowing so the service stops writing to this adapter.
 */
package com.welvovex.headchat;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * The private chat that the chat head opens: its messages so far and a field to answer the player
 * who wrote last. A message goes out as "partner#text#name" (private chat, type 4).
 */
public class ListHistoryChat extends BaseActivity {
	/**
	 * Static and shared with ChatHeadService; this is true only between onCreate and onDestroy.
	 */
	static boolean isShowing;
	static ListHistoryChat instance;

	EditText messageInput;
	ListView messageList;
	ChatMessageAdapter adapter;
	String chatPartner = "";
	/** Each message starts with it: the player it is for. */
	String messagePrefix;
	StringBuilder messageBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_history_chat);
		instance = this;
		isShowing = true;
		adapter = new ChatMessageAdapter(this, R.layout.listitem_discuss);
		// The partner ends up as the sender of the last incoming message. If no message is
		// incoming, it stays "" and the title shows nothing.
		for (ChatMessage message : GameKeys.chatHeadMessages) {
			adapter.addMessage(message);
			if (message.incoming) {
				chatPartner = message.partner;
			}
		}
		messagePrefix = chatPartner + "#";
		// The builder starts out holding the prefix, ready for the text to be appended.
		messageBuilder = new StringBuilder(messagePrefix);
		((TextView) findViewById(R.id.txt_title)).setText(chatPartner);
		messageList = (ListView) findViewById(R.id.list_chat);
		messageList.setAdapter(adapter);
		// Selecting the row past the end scrolls the list to its newest message.
		messageList.setSelection(adapter.getCount());
		messageInput = (EditText) findViewById(R.id.edtChat);
		messageInput.setOnKeyListener(new ChatSendKeyListener(this));
		findViewById(R.id.btnSendChat).setOnClickListener(new ChatSendClickListener(this));
	}

	@Override
	protected void onDestroy() {
		isShowing = false;
		super.onDestroy();
	}
}
