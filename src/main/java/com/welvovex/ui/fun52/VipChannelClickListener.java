/*
 * Passes true to ChannelClickListener, the flag that selects the VIP channel.
 */
package com.welvovex.ui.fun52;

/** The switch in the normal channel: to the VIP channel. */
final class VipChannelClickListener extends ChannelClickListener {
	VipChannelClickListener(Lobby52Fun lobby) {
		super(lobby, true);
	}
}
