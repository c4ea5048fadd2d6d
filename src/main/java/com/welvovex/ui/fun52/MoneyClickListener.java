/*
 * Opens the special screen on RECHARGE, the same appcode the top-up buttons use.
 */
package com.welvovex.ui.fun52;

/** The player's money: the recharge tabs. */
final class MoneyClickListener extends SpecialScreenClickListener {
	MoneyClickListener(Lobby52Fun lobby) {
		super(lobby, RECHARGE);
	}
}
