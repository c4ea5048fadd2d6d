/*
 * Only fixes the key vibrate; all the writing is done by PreferenceCheckedListener.
 */
package com.welvovex.ui.langquat;

/** The vibrate checkbox (chk3): preference vibrate, BaseActivity.vibrateEnabled. */
final class VibrateCheckedListener extends PreferenceCheckedListener {
	VibrateCheckedListener(YanivPreferencesScreen screen) {
		super(screen, "vibrate");
	}
}
