/*
 * Toggles one friend's selected flag when its checkbox is tapped, then sets the box's checked
 * state and background from that flag, so the item, not the widget, holds the state.
 */
package com.brilalia.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;

import com.vn.bai0102.xocdia.R;

final class FriendCheckClickListener implements View.OnClickListener
{
	private final FriendItem friend;
	
	FriendCheckClickListener(InviteFriendsAdapter adapter, final FriendItem item)
	{
		friend = item;
	}
	
	public final void onClick(View view)
	{
		CheckBox checkBox = (CheckBox)view;
		friend.selected = !friend.selected;
		checkBox.setChecked(friend.selected);
		checkBox.setBackgroundResource(checkBox.isChecked() ? R.drawable.fb_checkbox_selected : R.drawable.fb_checkbox);
	}
}
