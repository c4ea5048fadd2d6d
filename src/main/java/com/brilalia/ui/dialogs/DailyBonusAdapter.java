/*
 * Lists daily bonus entries, one row per price, from parallel lists of titles, icon resources and
 * prices supplied for a DailyBonus owner. Each getView inflates a new row and sizes its parts
 * through DailyBonus's static helpers, with text one step above owner.textSize. It then highlights
 * the current day and fades the days already passed.
 */
package com.brilalia.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import com.nineoldandroids.view.ViewHelper;

public final class DailyBonusAdapter extends BaseAdapter
{
	private DailyBonus owner;
	private ArrayList titles;
	private ArrayList icons;
	private ArrayList prices;
	private Context context;
	private int currentDay;
	
	public DailyBonusAdapter(DailyBonus owner, Context context, ArrayList titles, ArrayList icons, ArrayList prices, int currentDay) {
		this.owner = owner;
		this.titles = new ArrayList();
		this.icons = new ArrayList();
		this.prices = new ArrayList();
		
		// Keeps the caller's lists themselves; titles and icons must be at least as long as
		// prices, because prices sets the row count.
		this.titles = titles;
		this.icons = icons;
		this.prices = prices;
		this.currentDay = currentDay;
		this.context = context;
		
	}
	
	@Override
	public final int getCount() {
		return prices.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v;
		// convertView is ignored, so every call inflates and resizes a fresh row.
		v = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_bonus_item, null);
		
		
		RelativeLayout page1 = (RelativeLayout) v.findViewById(R.id.page1);
		TextView billView = (TextView) v.findViewById(R.id.text_bill);
		ImageView imgView = (ImageView) v.findViewById(R.id.imgView);
		TextView dateView = (TextView) v.findViewById(R.id.text_date);
		RelativeLayout bottom1 = (RelativeLayout) v.findViewById(R.id.bottom);
				
		//Resizing
		DailyBonus.setViewMargin(page1, 90);
		DailyBonus.setWidth(page1, 90);
		DailyBonus.setHeight(dateView, 20);
		DailyBonus.setSize(imgView, 60, 40);
		DailyBonus.setHeight(bottom1, 20);
		
		DailyBonus.applyTextSize(dateView, owner.textSize + 1);
		DailyBonus.applyTextSize(billView, owner.textSize + 1);
		
		
		// currentDay counts from 1: with currentDay 3, position 2 gets the highlight and positions
		// 0 and 1 are dimmed to 75% alpha. From day 8 on, only position 6 is highlighted and
		// nothing is dimmed.
		if((currentDay - 1) >= 7){
			if(6 == position)
				page1.setBackgroundResource(R.drawable.bg_daily_bonus_today);
		}else{
			if((currentDay-1) == position)
				page1.setBackgroundResource(R.drawable.bg_daily_bonus_today);
			if(currentDay - 1 > position)
			{
				ViewHelper.setAlpha(page1, 0.75f);
			}
		}
			
		dateView.setText((CharSequence) titles.get(position));
		// icons must hold Integer drawable resource ids and prices Integer amounts; any other
		// element type fails these casts.
		imgView.setImageResource((Integer) icons.get(position));
		billView.setText(CodeUtil.formatMoney((Integer) prices.get(position)));
		
	
		return v;
	}
}
