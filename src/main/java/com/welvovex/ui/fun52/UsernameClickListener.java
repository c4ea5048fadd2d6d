/*
 * Opens the special screen with appcode 12 when the name is tapped.
 */
package com.welvovex.ui.fun52;

/** The player's name: the special screen's personal tabs. */
final class UsernameClickListener extends SpecialScreenClickListener {
	UsernameClickListener(Lobby52Fun lobby) {
		super(lobby, 12);
	}
}
