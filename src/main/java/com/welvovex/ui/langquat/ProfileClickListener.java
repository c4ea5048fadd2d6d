/*
 * Starts SpecialFragmentActivity with the appcode extra, then finishes the settings screen so that
 * Back from the profile screen does not land on it.
 */
package com.welvovex.ui.langquat;

import android.content.Intent;
import android.view.View;

/** "Personal": the special screen with the player's own tabs (appcode 12). */
final class ProfileClickListener implements View.OnClickListener {
	private final YanivPreferencesScreen screen;

	ProfileClickListener(YanivPreferencesScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		screen.startActivity(new Intent().setClassName(screen, "com.welvovex.ui.dautruong.SpecialFragmentActivity").putExtra("appcode", 12));
		screen.finish();
	}
}
