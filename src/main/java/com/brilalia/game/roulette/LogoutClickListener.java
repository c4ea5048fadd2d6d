/*
 * Handles the log-out choice in the lock-password dialog. It closes the dialog and drops the
 * server connection. It then opens the login screen as a new task, clearing the activities above
 * it, and finishes the game screen.
 */
package com.brilalia.game.roulette;

import android.content.Intent;
import android.view.View;

import com.brilalia.network.SocketClient;
import com.welvovex.ui.langquat.ZingLogin;

/** Instead of the lock password, the player logs out: back to the login screen. */
final class LogoutClickListener implements View.OnClickListener {
	private PasswordDialog dialog;

	LogoutClickListener(PasswordDialog paramDialog) {
		this.dialog = paramDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		SocketClient.getInstance().disconnect();
		Intent intent = new Intent(dialog.game, ZingLogin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		dialog.game.startActivity(intent);
		// Finishing the game activity takes it off the back stack, so Back cannot return to the
		// locked roulette screen.
		dialog.game.finish();
	}
}
