/*
 * The appcode is chosen once, when the listener is built, from the value of GameKeys.gameId at
 * that time.
 */
package com.welvovex.ui.fun52;

import com.brilalia.logic.GameKeys;

/** The gift code button: the events tabs; in Tiến lên (8005) it is "Cao thủ", the top players. */
final class GiftCodeClickListener extends SpecialScreenClickListener {
	GiftCodeClickListener(Lobby52Fun lobby) {
		super(lobby, GameKeys.gameId == 8005 ? 20 : 18);
	}
}
