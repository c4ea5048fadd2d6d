/*
 * Finishes the YanivPreferencesScreen it was built with on any click, so the settings screen
 * closes with no other side effect.
 */
package com.welvovex.ui.langquat;

import android.view.View;

/** The close image of the settings dialog. */
final class CloseClickListener implements View.OnClickListener {
	private final YanivPreferencesScreen screen;

	CloseClickListener(YanivPreferencesScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		screen.finish();
	}
}
