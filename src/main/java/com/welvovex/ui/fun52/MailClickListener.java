/*
 * Opens the special screen with appcode 22 when the mail view is tapped.
 */
package com.welvovex.ui.fun52;

/** The mail: the special screen's mail tabs. */
final class MailClickListener extends SpecialScreenClickListener {
	MailClickListener(Lobby52Fun lobby) {
		super(lobby, 22);
	}
}
