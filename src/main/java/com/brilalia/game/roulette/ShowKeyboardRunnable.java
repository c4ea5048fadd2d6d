/*
 * Holds a helper that asks the input method service to show the soft keyboard for a view, which
 * the password listeners use. It also holds a runnable that focuses the field first and then calls
 * that helper.
 */
package com.brilalia.game.roulette;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Brings up the keyboard for the password field once the dialog shows. */
final class ShowKeyboardRunnable implements Runnable {
	private PasswordDialog dialog;
	private EditText edit;

	ShowKeyboardRunnable(PasswordDialog paramDialog, EditText paramEdit) {
		this.dialog = paramDialog;
		this.edit = paramEdit;
	}

	static void showKeyboard(View view) {
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
				InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public final void run() {
		// Focus comes first because showSoftInput acts for the view that holds input focus.
		edit.requestFocus();
		showKeyboard(edit);
	}
}
