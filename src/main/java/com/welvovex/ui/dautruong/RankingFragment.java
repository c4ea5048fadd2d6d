/*
 * Shows the text of a web page in a tab. setUrl stores the address, and onCreateView sets the text
 * size and starts an HttpLoader request. RulesResponseHandler then writes the page's HTML into the
 * text view.
 */
package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilalia.logic.BaseFragment;
import com.lib.net.http.HttpLoader;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/** A ranking page of the game's site (setUrl, before the tab shows): its text. A flavour without a site has no page. */
public final class RankingFragment extends BaseFragment {
	private String url;

	/**
	 * Must be called before the tab's view is created, since url is read only in onCreateView.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = inflateTab(inflater, container, R.layout.f_dieukhoan);
		TextView text = (TextView) root.findViewById(R.id.textView);
		text.setTextSize(BaseActivity.baseTextSize);
		// With no url, no request is made and the text keeps what the layout gives it.
		if (url != null) {
			new HttpLoader().load(url, new RulesResponseHandler(text));
		}
		return root;
	}
}
