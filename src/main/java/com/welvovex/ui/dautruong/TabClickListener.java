/*
 * Records the tapped tab as the activity's selectedTab, then shows its page.
 */
package com.welvovex.ui.dautruong;

import android.view.View;

/** A tab button of the special screen: its page shows. */
final class TabClickListener implements View.OnClickListener {
	private final SpecialFragmentActivity activity;
	private final int tab;

	TabClickListener(SpecialFragmentActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onClick(View view) {
		// selectedTab is stored before selectTab runs.
		activity.selectedTab = tab;
		activity.selectTab(tab);
	}
}
