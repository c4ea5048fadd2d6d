/*
 * Adapts chat messages for a ListView as bubbles: incoming messages get a yellow bubble aligned
 * left, and outgoing ones a green bubble aligned right. Messages are kept in the public items list
 * and also passed to ArrayAdapter's own storage, but getCount and getItem read only items.
 */
package com.welvovex.headchat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public final class ChatMessageAdapter extends ArrayAdapter {
	private LinearLayout wrapper;

	/**
	 * The list that the count and rows come from; adding to it directly bypasses the superclass's
	 * change notification.
	 */
	public List items;

	private TextView messageView;

	public ChatMessageAdapter(Context context, int textViewResourceId) {
		super(context, R.layout.listitem_discuss);
		items = new ArrayList();
	}

	private ChatMessage itemAt(int index) {
		return (ChatMessage) items.get(index);
	}

	/**
	 * Adds to both stores. ArrayAdapter.add notifies observers by default, so the list redraws.
	 */
	public final void addMessage(ChatMessage message) {
		items.add(message);
		super.add(message);
	}

	/**
	 * Routes generic adds through addMessage so both stores stay in step; a non-ChatMessage throws
	 * ClassCastException.
	 */
	@Override
	public final void add(Object object) {
		addMessage((ChatMessage) object);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return itemAt(index);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Inflates a row only when there is no recycled view to reuse; the views are looked up
		// again on every call.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.listitem_discuss, parent,
					false);
		}
		wrapper = (LinearLayout) row.findViewById(R.id.wrapper);
		ChatMessage coment = itemAt(position);
		messageView = (TextView) row.findViewById(R.id.comment);
		messageView.setText(coment.text);
		int bubbleid = coment.incoming ? R.drawable.bubble_yellow
				: R.drawable.bubble_green;
		messageView.setBackgroundResource(bubbleid);
		wrapper.setGravity(coment.incoming ? Gravity.LEFT : Gravity.RIGHT);
		return row;
	}
}
