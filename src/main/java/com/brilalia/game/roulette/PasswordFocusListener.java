/*
 * Shows the soft keyboard for the stored password field each time it gains focus. Losing focus
 * does nothing here.
 */
package com.brilalia.game.roulette;

import android.view.View;
import android.widget.EditText;

final class PasswordFocusListener implements View.OnFocusChangeListener {
	private PasswordDialog dialog;
	private EditText edit;

	PasswordFocusListener(PasswordDialog paramDialog, EditText paramEdit) {
		this.dialog = paramDialog;
		this.edit = paramEdit;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			ShowKeyboardRunnable.showKeyboard(edit);
		}
	}
}
