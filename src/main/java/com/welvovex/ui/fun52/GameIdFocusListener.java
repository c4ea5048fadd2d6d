/*
 * Shows the soft keyboard whenever its field gains focus; ChatFocusListener reuses this class for
 * the chat field.
 */
package com.welvovex.ui.fun52;

import android.view.View;
import android.widget.EditText;

/** A text field of the lobby (the table id, the chat) that takes the focus: the keyboard shows. */
class GameIdFocusListener implements View.OnFocusChangeListener {
	private final Lobby52Fun lobby;
	private final EditText field;

	GameIdFocusListener(Lobby52Fun lobby, EditText field) {
		this.lobby = lobby;
		this.field = field;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus does nothing here, so this listener never hides the keyboard.
		if (hasFocus) {
			new ShowKeyboardRunnable(lobby, field).run();
		}
	}
}
