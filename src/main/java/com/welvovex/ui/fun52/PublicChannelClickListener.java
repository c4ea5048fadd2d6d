/*
 * Used on the VIP channel's money prompt: it dismisses the dialog first and then calls
 * ChannelClickListener.switchChannel with false to move the player to the normal channel.
 */
package com.welvovex.ui.fun52;

import android.view.View;

import com.brilalia.ui.dialogs.MessageDialog;

/** The VIP channel's not-enough-money prompt: closes it and goes to the normal channel. */
final class PublicChannelClickListener implements View.OnClickListener {
	private final Lobby52Fun lobby;
	private final MessageDialog dialog;

	PublicChannelClickListener(Lobby52Fun lobby, MessageDialog dialog) {
		this.lobby = lobby;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		ChannelClickListener.switchChannel(lobby, false);
	}
}
