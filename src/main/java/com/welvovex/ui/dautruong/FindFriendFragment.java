/*
 * Overrides only request(). The parent then asks the server for "lrFriends" and skips the
 * tap-to-chat listener, which it sets only for "lFriends".
 */
package com.welvovex.ui.dautruong;

/** The players who asked to be friends: asked of the server when the tab opens ({"evt":"lrFriends"}, answered "lrFriends"). */
public final class FindFriendFragment extends FriendListFragment {
	@Override
	String request() {
		return "lrFriends";
	}
}
