/*
 * Only fixes the key nhanloimoi; all the writing is done by PreferenceCheckedListener.
 */
package com.welvovex.ui.langquat;

/** The "receive invites" checkbox (chk2): preference nhanloimoi, BaseActivity.inviteEnabled. */
final class InviteCheckedListener extends PreferenceCheckedListener {
	InviteCheckedListener(YanivPreferencesScreen screen) {
		super(screen, "nhanloimoi");
	}
}
