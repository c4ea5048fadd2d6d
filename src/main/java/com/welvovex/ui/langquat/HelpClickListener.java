/*
 * Starts SpecialFragmentActivity with the appcode extra, then finishes the settings screen so that
 * Back from the help screen does not land on it.
 */
package com.welvovex.ui.langquat;

import android.content.Intent;
import android.view.View;

/** "Help": the special screen with the rules and help tabs (appcode 14). */
final class HelpClickListener implements View.OnClickListener {
	private final YanivPreferencesScreen screen;

	HelpClickListener(YanivPreferencesScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		// The target activity is named by a string, so a renamed or moved class fails only at run
		// time, when the intent is resolved.
		screen.startActivity(new Intent().setClassName(screen, "com.welvovex.ui.dautruong.SpecialFragmentActivity").putExtra("appcode", 14));
		screen.finish();
	}
}
