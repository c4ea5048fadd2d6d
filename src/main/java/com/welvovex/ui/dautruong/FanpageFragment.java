/*
 * Builds its view through BaseFragment's onCreateView and keeps that view's web view in a field
 * for later use.
 */
package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brilalia.logic.BaseFragment;
import com.vn.bai0102.xocdia.R;

/** The fan page tab: its title, and its web view (the back key goes back in it). */
public final class FanpageFragment extends BaseFragment {
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// If the inflated view has no view with this id, this holds null.
		webView = (WebView) root.findViewById(R.id.webView);
		return root;
	}
}
