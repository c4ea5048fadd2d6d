/*
 * A tap on the password field brings up the soft keyboard through ShowKeyboardRunnable's shared
 * helper, given the tapped view itself.
 */
package com.brilalia.game.roulette;

import android.view.View;

final class PasswordClickListener implements View.OnClickListener {
	private PasswordDialog dialog;

	PasswordClickListener(PasswordDialog paramDialog) {
		this.dialog = paramDialog;
	}

	@Override
	public final void onClick(View view) {
		ShowKeyboardRunnable.showKeyboard(view);
	}
}
