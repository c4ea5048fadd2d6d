/*
 * Handles a click on an invite button built by InviteAdapter3C: it starts InviteTask3C on a new
 * thread, restyles and disables the button, records the player's "N" and dismisses the dialog once
 * the click count reaches the row count.
 */
package com.welvovex.game;

import android.view.View;
import android.widget.Button;

import com.vn.bai0102.xocdia.R;

import org.json.JSONObject;

final class InviteClickListener3C implements View.OnClickListener {
	private final JSONObject player;
	InviteAdapter3C adapter;

	InviteClickListener3C(InviteAdapter3C adapter, JSONObject player) {
		this.adapter = adapter;
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		// Started before the UI changes, and onClick never waits for it.
		new Thread(new InviteTask3C(this, player)).start();
		((Button) v).setBackgroundResource(R.drawable.bg_button_bluestyle);
		((Button) v).setTextColor(0xffffffff);
		((Button) v).setEnabled(false);
		adapter.invited.add(player.optString("N"));
		// For example, with two rows the second click makes this 2 and the dialog closes.
		adapter.invitedCount++;
		// Close the dialog once every listed player has been invited
		if (adapter.invitedCount >= adapter.getCount()) {
			adapter.dialog.dismiss();
		}
	}
}
