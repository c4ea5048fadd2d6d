/*
 * Builds a list of the events held in User.events. Each event's data object gives a NewsItem's
 * title and time, in list order, and NewsAdapter shows them.
 */
package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.User;
import com.vn.bai0102.xocdia.R;

import org.json.JSONObject;

/** The game's events that the server announced ("16", with its "title" and "time"), as a list. */
public class NewsFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = inflateTab(inflater, container, R.layout.f_tab);
		// The array is sized once, so the list is read as it stands at this moment.
		NewsItem[] items = new NewsItem[User.events.size()];
		for (int i = 0; i < items.length; i++) {
			JSONObject event = User.events.get(i).data;
			// optString does not throw when a key is missing.
			items[i] = new NewsItem(event.optString("title"), event.optString("time"));
		}
		((ListView) root.findViewById(R.id.listView)).setAdapter(new NewsAdapter(this, getActivity(), items));
		return root;
	}
}
