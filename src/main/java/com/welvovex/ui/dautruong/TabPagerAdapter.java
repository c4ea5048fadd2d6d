/*
 * Serves the activity's existing fragment instances as pager pages, so the page count is the
 * length of the fragments array. Before a fragment is handed out, it gets an argument bundle whose
 * "title" is the text of the tab button at the same index.
 */
package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilalia.logic.BaseFragment;
import com.vn.bai0102.xocdia.R;

/** The special screen's pages: its fragments, each given the text of its tab button as its "title" argument. */
final class TabPagerAdapter extends FragmentPagerAdapter {
	private final SpecialFragmentActivity activity;

	TabPagerAdapter(SpecialFragmentActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		// The same instance is returned every time rather than a new one.
		BaseFragment fragment = activity.fragments[position];
		// A bundle is created only when the fragment has none, so earlier arguments are kept.
		if (fragment.getArguments() == null) {
			fragment.setArguments(new Bundle());
		}
		// This overwrites "title" on every call.
		fragment.getArguments().putCharSequence("title", getPageTitle(position));
		return fragment;
	}

	/** The text of the tab button at that position (the buttons are the children of layout_button, in order). */
	@Override
	public CharSequence getPageTitle(int position) {
		// The children of layout_button must be TextViews (Buttons count) in page order, and there
		// must be at least as many as there are pages.
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.layout_button)).getChildAt(position)).getText();
	}
}
