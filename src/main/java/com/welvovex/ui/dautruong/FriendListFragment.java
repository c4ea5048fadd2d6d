package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.FriendInfo;
import com.brilalia.network.SocketClient;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;

/** The player's friends: asked of the server when the tab opens ({"evt":"lFriends"}, answered "lFriends"); their names. */
public class FriendListFragment extends BaseFragment {
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = inflateTab(inflater, container, R.layout.f_tab);
		listView = (ListView) root.findViewById(R.id.listView);
		SocketClient.getInstance().send("{\"evt\":\"" + request() + "\"}");
		return root;
	}

	String request() {
		return "lFriends";
	}

	public void setFriends(ArrayList<FriendInfo> friends) {
		listView.setAdapter(new ArrayAdapter<FriendInfo>(getActivity(), R.layout.special_row, friends));
	}
}
