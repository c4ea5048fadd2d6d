/*
 * Opens the special screen by passing 11 to SpecialScreenClickListener.
 */
package com.welvovex.ui.fun52;

/** The bank: the special screen's gold bank tabs. */
final class BankClickListener extends SpecialScreenClickListener {
	BankClickListener(Lobby52Fun lobby) {
		super(lobby, 11);
	}
}
