/*
 * Reads the canLogout field of the settings screen on each click; when it is false only a short
 * toast shows, otherwise the socket is dropped and ZingLogin starts in a fresh task.
 */
package com.welvovex.ui.langquat;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brilalia.network.SocketClient;
import com.vn.bai0102.xocdia.R;

/** Logs out when the caller allows it (canLogout): back to the login screen, closing every other. */
final class LogoutClickListener implements View.OnClickListener {
	private final YanivPreferencesScreen screen;

	LogoutClickListener(YanivPreferencesScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		if (!screen.canLogout) {
			Toast.makeText(screen, R.string.setting_cannot_logout, Toast.LENGTH_SHORT).show();
			return;
		}
		SocketClient.getInstance().disconnect();
		Intent intent = new Intent(screen, ZingLogin.class);
		// NEW_TASK with CLEAR_TASK empties the task before the login screen starts, so Back cannot
		// return to a game screen of the logged-out session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		screen.startActivity(intent);
		screen.finish();
	}
}
