/*
 * Reacts to the server's reply to the lock password, which arrives as a Message whose what is
 * PASSWORD_RESULT. A right password hides the loading state and closes the dialog; a wrong one
 * shows the wrong-password text.
 */
package com.brilalia.game.roulette;

import android.os.Message;

import com.welvovex.ui.langquat.ActivityMessageHandler;
import com.vn.bai0102.xocdia.R;

/** The roulette screen's messages: the server's answer to the lock password. */
public final class RouletteHandlerCallback extends ActivityMessageHandler {
	/** The answer to the lock password; arg1 is its error, 0 when the password was right. */
	public static final int PASSWORD_RESULT = 1;

	private GameRoulette roulette;

	RouletteHandlerCallback(GameRoulette owner, GameRoulette activity) {
		super(activity);
		this.roulette = owner;
	}

	@Override
	public boolean onMessage(Message message) {
		// Any other message code returns false, meaning unhandled.
		if (message.what != PASSWORD_RESULT) {
			return false;
		}
		if (message.arg1 == 0) {
			roulette.hideLoading();
			// The dialog may not exist at this point, hence the null check.
			if (roulette.passwordDialog != null) {
				roulette.passwordDialog.dismiss();
			}
		} else {
			roulette.showMessage(roulette.getString(R.string.c3_roulette_wrong_password));
		}
		return true;
	}
}
