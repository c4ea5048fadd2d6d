/*
 * Backs the friend invite list with its own list filled from the dialog's allFriends, and binds
 * each FriendItem to a recycled row through a FriendViewHolder stored as the row's tag. Rows are
 * inflated and sized once, then rebound on every getView. Name, selection and checkbox background
 * come from the item, and the avatar comes from the item's bitmap or, when that is missing, from
 * the dialog's loader. Each filter request gets a new FriendFilter for this adapter.
 */
package com.brilalia.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameType;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.List;

final class InviteFriendsAdapter extends BaseAdapter implements Filterable {
	InviteFBDialog dialog;

	private Context context;
	private LayoutInflater inflater;
	List friends;

	public InviteFriendsAdapter(InviteFBDialog ownerDialog, Context context) {
		this.dialog = ownerDialog;
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.friends = new ArrayList();
		// The list itself is new, but the FriendItem objects are shared. Toggling selected
		// therefore changes the dialog's items too, while later additions to allFriends are
		// not seen here.
		this.friends.addAll(ownerDialog.allFriends);
	}

	public final int getCount() {
		return this.friends.size();
	}

	public final Object getItem(int position) {
		return this.friends.get(position);
	}

	/**
	 * Row ids are positions, so they change whenever the list content changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final FriendItem item = (FriendItem) this.friends.get(position);

		
		FriendViewHolder wrapper;
		// Sizing happens only when a row is inflated, so recycled rows keep their earlier sizes;
		// the name width depends on the game type in GameConfig.
		if (convertView == null) {
			
			// inflate the layout
			convertView = inflater.inflate(R.layout.fbinvitedialog_item, parent, false);
			wrapper = new FriendViewHolder(this);
			wrapper.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			wrapper.name = (TextView) convertView.findViewById(R.id.name);
			wrapper.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

			InviteFBDialog.setSize(wrapper.avatar, 36, 36);
			InviteFBDialog.setSize(wrapper.checkBox, 30, 30);
			
			wrapper.name.setTextSize(BaseActivity.baseTextSize - 2);
			
			if(GameConfig.gameType ==GameType.dautruong)
			{
				InviteFBDialog.setSize(wrapper.name, 180, 36);
			}else{
				InviteFBDialog.setSize(wrapper.name, 120, 36);
			}

			convertView.setTag(wrapper);
			
		} else {
			wrapper = (FriendViewHolder) convertView.getTag();
		}
		
		wrapper.name.setText(item.name);
		wrapper.checkBox.setChecked(item.selected);
		
		if(null != item.avatar){
			wrapper.avatar.setImageBitmap(item.avatar);
		}else{
			dialog.loadImage(wrapper.avatar, item);
		}
		
		wrapper.checkBox.setBackgroundResource(item.selected ? R.drawable.fb_checkbox_selected : R.drawable.fb_checkbox);
		// A new listener on every bind ties a recycled checkbox to the item it now shows, so a tap
		// never toggles the friend the row showed before.
		wrapper.checkBox.setOnClickListener(new FriendCheckClickListener(this, item));
		// Runs on every row bind, so the dialog refreshes its state each time a row scrolls into
		// view.
		dialog.refreshState();
		return convertView;
	}

	public final Filter getFilter() {
		return new FriendFilter(this);
	}
}
