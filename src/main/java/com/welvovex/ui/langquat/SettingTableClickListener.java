/*
 * Posts an empty message to the handler of whichever BaseActivity is current, not to this screen,
 * and then closes the settings screen.
 */
package com.welvovex.ui.langquat;

import android.view.View;

/** "Table settings": the table in front shows its table-settings dialog (message 700). */
final class SettingTableClickListener implements View.OnClickListener {
	private final YanivPreferencesScreen screen;

	SettingTableClickListener(YanivPreferencesScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		BaseActivity.getCurrent().getHandler().sendEmptyMessage(700);
		screen.finish();
	}
}
