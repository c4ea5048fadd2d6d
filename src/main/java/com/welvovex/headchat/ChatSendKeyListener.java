/*
 * Lets Enter or Search on the input send the chat line, with the same steps as the send button. A
 * non-empty trimmed message is added to messageBuilder and checked against the 180-character
 * limit. Then the line is suffixed with "#" and the username and sent with type 4. The message is
 * also recorded locally, and the input and builder are reset.
 */
package com.welvovex.headchat;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

final class ChatSendKeyListener implements View.OnKeyListener {

	private ListHistoryChat chat;

	ChatSendKeyListener(ListHistoryChat chat) {
		this.chat = chat;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on key release sends once per press; the matching ACTION_DOWN does nothing.
		if ((event != null)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			if ((keyCode == KeyEvent.KEYCODE_SEARCH)
					|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
				// The check is on the trimmed text: only spaces send nothing.
				if (!chat.messageInput.getText().toString().trim().equals("")) {
					try {
						String message = chat.messageInput.getText().toString().trim();
						chat.messageBuilder.append(message);
						// The length includes messagePrefix; on refusal the typed text is kept in
						// the input and only the builder is reset.
						if (chat.messageBuilder.length() > 180) {
							BaseActivity.getCurrent().showToast(chat.getString(R.string.c3_mail_maxlength));
							// Refused: the next message starts from the prefix again.
							chat.messageBuilder = new StringBuilder(chat.messagePrefix);
						} else {
							chat.messageBuilder.append("#" + GameKeys.getInstance().getUsername());
							GameKeys.getInstance().sendChat(chat.messageBuilder.toString(),4);
							chat.adapter.addMessage(new ChatMessage(false, message,
									chat.chatPartner,GameKeys.getInstance().getUsername()));
							GameKeys.chatHeadMessages.add(new ChatMessage(false,message,chat.chatPartner,GameKeys.getInstance().getUsername()));
							chat.messageInput.setText("");
							chat.messageBuilder = new StringBuilder(chat.messagePrefix);
							chat.messageList.setSelection(chat.adapter.getCount());
							InputMethodManager imm = (InputMethodManager) chat
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									chat.messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
					} catch (NumberFormatException e) {
					}

				}
			}
		}
		// Returning false even after sending leaves the key event unconsumed, so the view's own
		// handling still runs.
		return false;
	}
}
