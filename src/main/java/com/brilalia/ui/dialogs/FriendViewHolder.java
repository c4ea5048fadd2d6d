/*
 * Holds one row's views; the constructor ignores the adapter, so the fields start null.
 */
package com.brilalia.ui.dialogs;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one invite row, kept with the row for reuse. */
final class FriendViewHolder {
    ImageView avatar;
    TextView name;
    CheckBox checkBox;

    FriendViewHolder(InviteFriendsAdapter adapter) {
    }
}
