/*
 * Passes false to ChannelClickListener, the flag that selects the normal channel.
 */
package com.welvovex.ui.fun52;

/** The switch in the VIP channel: to the normal channel. */
final class NormalChannelClickListener extends ChannelClickListener {
	NormalChannelClickListener(Lobby52Fun lobby) {
		super(lobby, false);
	}
}
