/*
 * A chat room tab that finds its own position in the activity's fragments array and maps it to a
 * chat type. It sets that type as GameKeys' chat mode, then lists GameKeys.chatMessages.
 */
package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;
import com.welvovex.headchat.ChatMessage;

import java.util.Arrays;

/** A channel of the chat room tabs: by its position Game, Thế giới, Riêng, Tất cả (chat types 2, 1, 4, 0); its messages. */
public final class ChatRoomFragment extends BaseFragment {
	/**
	 * Indexed by tab position, so this order must match the fragments array.
	 */
	private static final int[] CHAT_TYPES = {2, 1, 4, 0};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = inflateTab(inflater, container, R.layout.f_tab);
		// The fragment must be one of the array's first four entries. For example, position 2
		// gives type 4; an absent fragment gives -1 and the lookup throws.
		int position = Arrays.asList(((SpecialFragmentActivity) getActivity()).fragments).indexOf(this);
		GameKeys.setChatMode(CHAT_TYPES[position]);
		((ListView) root.findViewById(R.id.listView)).setAdapter(new ArrayAdapter<ChatMessage>(getActivity(), R.layout.special_row, GameKeys.chatMessages));
		return root;
	}
}
