/*
 * Switches the lobby between its two channels. It sets the channel flag and the socket address
 * from LQ.channels, logs in again, and asks for the rooms. It then flips the channel icon and its
 * listener so the next tap switches back.
 */
package com.welvovex.ui.fun52;

import android.view.View;
import android.widget.ImageView;

import com.brilalia.logic.LQ;
import com.brilalia.logic.User;
import com.brilalia.network.SocketClient;
import com.vn.bai0102.xocdia.R;

/**
 * The channel switch: each channel is a game server of its own (LQ.channels: normal, VIP). The
 * player logs in again on the other one, whose rooms the lobby shows; the switch then offers the
 * way back.
 */
class ChannelClickListener implements View.OnClickListener {
	private final Lobby52Fun lobby;
	private final boolean vip;

	ChannelClickListener(Lobby52Fun lobby, boolean vip) {
		this.lobby = lobby;
		this.vip = vip;
	}

	@Override
	public void onClick(View view) {
		switchChannel(lobby, vip);
	}

	/**
	 * Static, so it can be called without a listener instance.
	 */
	static void switchChannel(Lobby52Fun lobby, boolean vip) {
		LQ.inVipChannel = vip;
		// Index 1 is the VIP server and 0 the normal one. The address must be set before
		// reconnect, which opens the new connection.
		SocketClient.address = LQ.channels[vip ? 1 : 0];
		User.reconnect();
		// Rooms are requested only after the reconnect call, so they come from the new channel.
		lobby.requestRooms();
		ImageView icon = (ImageView) lobby.findViewById(R.id.pchanel);
		// The icon shows the channel that the next tap leads to: in VIP it shows the normal image
		// and gets the normal listener.
		icon.setImageResource(vip ? R.drawable.pthuong_52fun : R.drawable.pvip_52fun);
		icon.setOnClickListener(vip ? new NormalChannelClickListener(lobby) : new VipChannelClickListener(lobby));
	}
}
