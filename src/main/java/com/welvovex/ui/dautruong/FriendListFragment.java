/*
 * Lists friends. onCreateView inflates the tab and sends {"evt":<request()>} to the server. When
 * the answer comes, something outside calls setFriends to fill the list. Subclasses change only
 * request(), which picks both the event sent and whether rows open a chat.
 */
package com.welvovex.ui.dautruong;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.FriendInfo;
import com.brilalia.network.SocketClient;
import com.brilalia.ui.dialogs.DialogChat;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;

/** The player's friends: asked of the server when the tab opens ({"evt":"lFriends"}, answered "lFriends"); their names, each opening the private chat. */
public class FriendListFragment extends BaseFragment {
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = inflateTab(inflater, container, R.layout.f_tab);
		listView = (ListView) root.findViewById(R.id.listView);
		// Only the plain friend list gets clicks; any subclass with another request leaves its
		// rows inert.
		if (request().equals("lFriends")) {
			// A tap on a friend opens the private chat with them.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> list, View row, int position, long id) {
					// The name passed to DialogChat is the row's toString, the same text the row
					// shows.
					startActivity(new Intent(getActivity(), DialogChat.class).putExtra("username", list.getItemAtPosition(position).toString()));
				}
			});
		}
		// The JSON is built by concatenation, so the request name must contain no quote.
		SocketClient.getInstance().send("{\"evt\":\"" + request() + "\"}");
		return root;
	}

	String request() {
		return "lFriends";
	}

	/**
	 * Must be called after onCreateView, because listView is set only there. The adapter wraps the
	 * given list.
	 */
	public void setFriends(ArrayList<FriendInfo> friends) {
		listView.setAdapter(new ArrayAdapter<FriendInfo>(getActivity(), R.layout.special_row, friends));
	}
}
