/*
 * Send button handler. It reads the dialog's pwd text, passes it to GameKeys.submitPassword, then
 * calls the game's onPasswordSubmitted, which shows loading and sends a pass event.
 */
package com.brilalia.game.roulette;

import android.view.View;
import android.widget.EditText;

import com.brilalia.logic.GameKeys;
import com.brilalia.util.BaseClickListener;
import com.vn.bai0102.xocdia.R;

final class SendPasswordListener extends BaseClickListener {
	private PasswordDialog dialog;

	SendPasswordListener(PasswordDialog paramDialog) {
		this.dialog = paramDialog;
	}

	@Override
	public final void handleClick(View paramView) {
		String str = ((EditText) this.dialog.findViewById(R.id.pwd)).getText().toString();
		GameKeys.getInstance();
		GameKeys.submitPassword(str);
		this.dialog.game.onPasswordSubmitted();
	}
}
