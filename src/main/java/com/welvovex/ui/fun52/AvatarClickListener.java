/*
 * Opens the special screen by passing 12 to SpecialScreenClickListener.
 */
package com.welvovex.ui.fun52;

/** The avatar: the special screen's personal tabs. */
final class AvatarClickListener extends SpecialScreenClickListener {
	AvatarClickListener(Lobby52Fun lobby) {
		super(lobby, 12);
	}
}
