/*
 * Reuses the fanpage listener's open-and-dismiss with the group URL resource.
 */
package com.brilalia.ui.dialogs;

import android.app.Dialog;

import com.vn.bai0102.xocdia.R;

/** Opens the players' Facebook group and closes the prompt. */
final class GroupClickListener extends FanpageClickListener {
    GroupClickListener(JoinGroupDialog owner, Dialog dialog) {
        super(dialog, R.string.fb_group_url);
    }
}
