/*
 * Turns each ChatMessage of the list into a listitem_discuss row, a text bubble whose colour and
 * side come from the message's incoming flag.
 */
package com.welvovex.ui.fun52;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.bai0102.xocdia.R;
import com.welvovex.headchat.ChatMessage;

import java.util.List;

/** The messages of the lobby chat's channel: "sender: text", others' on the left, the player's on the right. */
final class ChatListAdapter extends ArrayAdapter<ChatMessage> {
	ChatListAdapter(Lobby52Fun lobby, Context context, List<ChatMessage> messages) {
		super(context, R.layout.listitem_discuss, messages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so the bubble background and the wrapper's gravity
		// are set again on every call; a recycled row can still carry the look of a message from
		// the other side.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.listitem_discuss, parent, false);
		ChatMessage message = getItem(position);
		TextView text = (TextView) row.findViewById(R.id.comment);
		text.setText(message.partner + ": " + message.text);
		text.setBackgroundResource(message.incoming ? R.drawable.bubble_yellow : R.drawable.bubble_green);
		((LinearLayout) row.findViewById(R.id.wrapper)).setGravity(message.incoming ? Gravity.LEFT : Gravity.RIGHT);
		return row;
	}
}
