/*
 * Reuses the table id field's focus behaviour for the chat's text field, lobby.chatEditText.
 */
package com.welvovex.ui.fun52;

/** The chat's text field takes the focus: the keyboard shows. */
final class ChatFocusListener extends GameIdFocusListener {
	ChatFocusListener(Lobby52Fun lobby) {
		super(lobby, lobby.chatEditText);
	}
}
