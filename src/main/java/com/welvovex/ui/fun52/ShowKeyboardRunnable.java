/*
 * Asks the InputMethodManager to show the soft keyboard for one field; the listeners call run()
 * directly on the main thread rather than posting it.
 */
package com.welvovex.ui.fun52;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows the soft keyboard for a text field. */
final class ShowKeyboardRunnable implements Runnable {
	private final Lobby52Fun lobby;
	private final EditText field;

	ShowKeyboardRunnable(Lobby52Fun lobby, EditText field) {
		this.lobby = lobby;
		this.field = field;
	}

	@Override
	public void run() {
		((InputMethodManager) lobby.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(field, 0);
	}
}
