/*
 * Lets the Enter key submit the lock password by running a new SendPasswordListener on the field.
 */
package com.brilalia.game.roulette;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the password field sends it, as the send button does. */
final class PasswordKeyListener implements View.OnKeyListener {
	private PasswordDialog dialog;

	PasswordKeyListener(PasswordDialog paramDialog) {
		this.dialog = paramDialog;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-down of Enter acts, so one press sends once. Every other key, and the
		// key-up, goes on to the field.
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		new SendPasswordListener(dialog).onClick(view);
		return true;
	}
}
