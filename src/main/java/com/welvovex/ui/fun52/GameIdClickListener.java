/*
 * Shows the keyboard on every tap of the field, because the focus listener fires only when focus
 * is gained and not on a later tap of a field that is already focused.
 */
package com.welvovex.ui.fun52;

import android.view.View;
import android.widget.EditText;

/** A tap on the table id field: the keyboard shows. */
final class GameIdClickListener implements View.OnClickListener {
	private final Lobby52Fun lobby;
	private final EditText field;

	GameIdClickListener(Lobby52Fun lobby, EditText field) {
		this.lobby = lobby;
		this.field = field;
	}

	@Override
	public void onClick(View view) {
		new ShowKeyboardRunnable(lobby, field).run();
	}
}
