/*
 * Handles a click on a row's invite button: it runs InviteTask on a new thread, disables the
 * button, records the player's "N" in the adapter and closes the dialog after as many clicks as
 * there are rows.
 */
package com.welvovex.game;

import android.view.View;
import android.widget.Button;

import com.vn.bai0102.xocdia.R;

import org.json.JSONObject;

final class InviteClickListener implements View.OnClickListener {
	private final JSONObject player;
	InviteAdapter adapter;

	InviteClickListener(InviteAdapter adapter, JSONObject player) {
		this.adapter = adapter;
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		// On its own thread, so onClick returns without waiting for the task.
		new Thread(new InviteTask(this, player)).start();
		((Button) v).setBackgroundResource(R.drawable.btn_bg_2);
		((Button) v).setEnabled(false);
		adapter.invited.add(player.optString("N"));
		// With three rows, the third click raises this to 3 and the check below dismisses.
		adapter.invitedCount++;
		// Close the dialog once every listed player has been invited
		if (adapter.invitedCount >= adapter.getCount()) {
			adapter.dialog.dismiss();
		}
	}
}
