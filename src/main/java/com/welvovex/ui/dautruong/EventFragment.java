/*
 * Reuses NewsFragment's event list and then keeps the layout's web view in a field for later use.
 */
package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vn.bai0102.xocdia.R;

/** The events tab: the news list of the game's events, and the tab's web view (the back key goes back in it). */
public final class EventFragment extends NewsFragment {
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// If the tab's layout has no view with this id, this holds null.
		webView = (WebView) root.findViewById(R.id.webView);
		return root;
	}
}
