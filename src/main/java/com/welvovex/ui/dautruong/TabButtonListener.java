/*
 * Marks a chat room tab and switches the chat to the type that this tab index maps to.
 */
package com.welvovex.ui.dautruong;

import android.view.View;

/** A tab of the chat room (all, game, world, private): marks it and shows its chat type (0, 2, 1, 4). */
final class TabButtonListener implements View.OnClickListener {
	/**
	 * Indexed by tab; for example, tab 1 maps to type 2. This order differs from
	 * ChatRoomFragment's table.
	 */
	private static final int[] CHAT_TYPES = {0, 2, 1, 4};

	private final ChatRomDT chat;
	private final int tab;

	TabButtonListener(ChatRomDT chat, int tab) {
		this.chat = chat;
		this.tab = tab;
	}

	@Override
	public void onClick(View view) {
		chat.highlightTab(tab);
		chat.setChatType(CHAT_TYPES[tab]);
	}
}
