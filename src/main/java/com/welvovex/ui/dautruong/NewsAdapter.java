/*
 * Supplies list rows for an array of news items, each showing a title and a time. The constructor
 * fixes the row size once. getView inflates a fresh news_item row for each position and fills in
 * its text. It then restyles the row according to the global GameConfig.gameType.
 */
package com.welvovex.ui.dautruong;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameType;
import com.vn.bai0102.xocdia.R;

final class NewsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Backing array whose length is the row count; positions index it directly, so it must not be
	 * null.
	 */
	private NewsItem[] items;
	private AbsListView.LayoutParams lp;

	public NewsAdapter(NewsFragment activityMain, Context context,
			NewsItem[] items) {
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One params object, shared by every row, gives full width and a fixed height of
		// scale(66).
		lp 	 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				BaseActivity.scale(66));
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call and the passed-in view is not reused, so each returned
	 * row is independent.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		View itemView = new View(context);

		itemView = inflater.inflate(R.layout.news_item, null);
		itemView.setLayoutParams(lp);

		View bound = itemView.findViewById(R.id.bound);
		// Insets the row content by 16 horizontally and 4 vertically, both passed through scale.
		bound.setPadding(BaseActivity.scale(16), BaseActivity.scale(4),BaseActivity.scale(16), BaseActivity.scale(4));
		
		NewsItem item = items[position];
		TextView title = (TextView) itemView.findViewById(R.id.title);
		title.setText(item.title);
		title.setTextSize(BaseActivity.textSize);

		TextView time = (TextView) itemView.findViewById(R.id.time);
		time.setText(item.time);
		time.setTextSize(BaseActivity.textSize);

		// The three theme checks are separate ifs. Only types c3, c3gold and dautruong change the
		// background and turn all text in the row white; any other type keeps the layout's own
		// look.
		if (GameConfig.gameType == GameType.c3) {
			bound.setBackgroundResource(R.drawable.bg_button_bluestyle_clicked);
			BaseActivity.setTextColor((ViewGroup)itemView, Color.WHITE);
		}
		if (GameConfig.gameType == GameType.c3gold) {
			bound.setBackgroundResource(R.drawable.c3gold_bg_item_list);
			BaseActivity.setTextColor((ViewGroup)itemView, Color.WHITE);
		}
		
		if (GameConfig.gameType == GameType.dautruong) {
			bound.setBackgroundResource(R.drawable.bg_item_list_dautruong);
			BaseActivity.setTextColor((ViewGroup)itemView, Color.WHITE);			
			// Looks up the same title and time views again to indent both by scale(5) on the left,
			// in this theme only.
			TextView title_e = (TextView) itemView.findViewById(R.id.title);
			title_e.setPadding(BaseActivity.scale(5),0,0,0);
			TextView time_e = (TextView) itemView.findViewById(R.id.time);
			time_e.setPadding(BaseActivity.scale(5),0,0,0);
		}
			
		return itemView;
	}
}
