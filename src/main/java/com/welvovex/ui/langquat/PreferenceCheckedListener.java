package com.welvovex.ui.langquat;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * A checkbox of the settings dialog: it writes its preference, and the dialog's
 * onSharedPreferenceChanged mirrors the new value into BaseActivity's flag.
 */
class PreferenceCheckedListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Serves as the Context for the default shared preferences that every checkbox writes to.
	 */
	private final YanivPreferencesScreen screen;
	private final String key;

	/**
	 * Subclasses pass a fixed key, so every checkbox shares this one write path.
	 */
	PreferenceCheckedListener(YanivPreferencesScreen screen, String key) {
		this.screen = screen;
		this.key = key;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		// commit() writes synchronously on the UI thread before the next click is handled.
		PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean(key, checked).commit();
	}
}
