/*
 * Only fixes the key refSoundOn; all the writing is done by PreferenceCheckedListener.
 */
package com.welvovex.ui.langquat;

/** The sound checkbox (chk1): preference refSoundOn, BaseActivity.soundEnabled. */
final class SoundCheckedListener extends PreferenceCheckedListener {
	SoundCheckedListener(YanivPreferencesScreen screen) {
		super(screen, "refSoundOn");
	}
}
