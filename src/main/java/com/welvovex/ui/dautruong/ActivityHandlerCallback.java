/*
 * Routes the special screen's server messages by their what code. A page of mails goes to
 * dispatchData, and a password change goes to saveUserInfo. onMessage returns true for these two
 * codes and false for any other, leaving those unhandled here.
 */
package com.welvovex.ui.dautruong;

import android.os.Message;

import com.welvovex.ui.langquat.ActivityMessageHandler;

import org.json.JSONArray;

/**
 * The special screen's server messages. MAILS is the server's "22", a page of mails: its page in
 * arg1, its mail type in arg2 (11 from players, 12 gold), the mails in obj. PASSWORD_CHANGED is
 * the "changepass" answer without error: the account tab's new password is kept.
 */
public final class ActivityHandlerCallback extends ActivityMessageHandler {
	public static final int PASSWORD_CHANGED = 1;
	public static final int MAILS = 22;

	private final SpecialFragmentActivity screen;

	ActivityHandlerCallback(SpecialFragmentActivity screen) {
		super(screen);
		this.screen = screen;
	}

	@Override
	public boolean onMessage(Message message) {
		if (message.what == MAILS) {
			// obj must be a JSONArray or the cast throws. arg1 (page) and arg2 (mail type) are
			// passed through in that order.
			screen.dispatchData((JSONArray) message.obj, message.arg1, message.arg2);
		} else if (message.what == PASSWORD_CHANGED) {
			screen.saveUserInfo();
		} else {
			return false;
		}
		return true;
	}
}
