/*
 * Shows the game rules: inflates the rules layout, picks a rules page by GameConfig.language, and
 * requests it with AsyncHttpClient, passing the response to a RulesResponseHandler built with this
 * fragment.
 */
package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.GameConfig;
import com.vn.bai0102.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;

public final class RulesFragment extends BaseFragment {

	private RelativeLayout rootLayout;

	TextView rulesText;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.f_dieukhoan, container, false);

		rulesText = (TextView) rootLayout.findViewById(R.id.textView);
		String path;
		// "en_US" selects the English page and any other value the default page. The later "la"
		// and "kh" checks then override that choice, and all comparisons ignore case, so "KH"
		// selects the kh page.
		if (GameConfig.language.equalsIgnoreCase("en_US")) {
			path = "http://rules.alpha.example/luatchoi/huongdan_en.html";
		} else {
			path = "http://rules.beta.example/luatchoi/huongdan.html";
		}
		if (GameConfig.language.equalsIgnoreCase("la")) {
			path = "http://rules.gamma.example/luatchoi/huongdan_la.html";
		}
		if (GameConfig.language.equalsIgnoreCase("kh")) {
			path = "http://rules.alpha.example/luatchoi/huongdan_kh.html";
		}
		// The request is asynchronous, so the view is returned before the rules text arrives.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(path, new RulesResponseHandler(this));
		// The size comes from BaseActivity's shared baseTextSize.
		rulesText.setTextSize(BaseActivity.baseTextSize);
		refreshTheme(rootLayout);
		return rootLayout;
	}
}
