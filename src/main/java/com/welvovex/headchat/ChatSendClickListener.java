/*
 * Sends the typed chat line when the send button is clicked. The trimmed text is appended to the
 * screen's messageBuilder, which starts from messagePrefix. If the result is over 180 characters,
 * a toast is shown and the builder is reset. Otherwise "#" plus the username is appended, the line
 * is sent with GameKeys.sendChat type 4, an outgoing ChatMessage is recorded in the adapter and in
 * chatHeadMessages, and the input, builder, scroll position and keyboard are reset.
 */
package com.welvovex.headchat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

final class ChatSendClickListener implements View.OnClickListener {
	private ListHistoryChat chat;

	ChatSendClickListener(ListHistoryChat chat) {
		this.chat = chat;
	}

	@Override
	public final void onClick(View view) {
		System.out.println("vao day chua");
		// Text made only of spaces sends nothing.
		if (!chat.messageInput.getText().toString().trim().equals("")) {
			try {
				String message = chat.messageInput.getText().toString().trim();
				chat.messageBuilder.append(message);
				// The limit counts the prefix and the message but not the "#username" suffix,
				// which is appended afterwards. Example: a 20-character prefix plus a
				// 170-character message gives 190, which is refused.
				if (chat.messageBuilder.length() > 180) {
					BaseActivity.getCurrent()
							.showToast(
									BaseActivity.getCurrent()
											.getString(
													R.string.c3_mail_maxlength));
					// Refused: the next message starts from the prefix again.
					chat.messageBuilder = new StringBuilder(chat.messagePrefix);
				} else {
					chat.messageBuilder.append("#" + GameKeys.getInstance().getUsername());
					GameKeys.getInstance().sendChat(chat.messageBuilder.toString(),4);
					// false marks the message as outgoing, so the adapter draws it green and on
					// the right.
					chat.adapter.addMessage(new ChatMessage(false, message,
							chat.chatPartner,GameKeys.getInstance().getUsername()));
					GameKeys.chatHeadMessages.add(new ChatMessage(false,message,chat.chatPartner,GameKeys.getInstance().getUsername()));
					chat.messageInput.setText("");
					chat.messageBuilder = new StringBuilder(chat.messagePrefix);
					// A selection at the count scrolls the list to the end.
					chat.messageList.setSelection(chat.adapter.getCount());
					InputMethodManager imm = (InputMethodManager) chat
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(chat.messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} catch (NumberFormatException e) {
			}

		}
	}
}
