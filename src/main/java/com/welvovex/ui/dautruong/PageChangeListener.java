/*
 * Turns a swipe to a page into the same action as tapping that page's tab button, so the tab
 * marking and selectedTab stay in step with the pager.
 */
package com.welvovex.ui.dautruong;

import android.support.v4.view.ViewPager;

/** A swipe of the special screen's pages: the tab of the page shown is marked. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final SpecialFragmentActivity activity;

	PageChangeListener(SpecialFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Null is fine here because TabClickListener.onClick never reads its view.
		new TabClickListener(activity, position).onClick(null);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
