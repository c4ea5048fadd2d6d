/*
 * Turns a list of VesoEntry objects into list rows, each showing the entry name and its values
 * joined into one comma-separated line. Rows wrap their content in height and are inflated anew
 * for every position.
 */
package com.welvovex.ui.dautruong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.vn.bai0102.xocdia.R;

import java.util.Iterator;
import java.util.List;

final class VesoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Raw list expected to hold VesoEntry objects; getView casts each element, so any other type
	 * fails there.
	 */
	private List entries;
	private AbsListView.LayoutParams lp;

	public VesoAdapter(VesoFragment parent, Context context,
			List entries) {
		this.entries = entries;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		lp 	 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	}

	public int getCount() {
		return entries.size();
	}

	public Object getItem(int position) {
		return entries.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		View itemView = new View(context);

		itemView = inflater.inflate(R.layout.veso_item, null);
		itemView.setLayoutParams(lp);
		itemView.setPadding(BaseActivity.scale(16), BaseActivity.scale(4),BaseActivity.scale(16), BaseActivity.scale(4));

		VesoEntry item = (VesoEntry) entries.get(position);
		TextView date = (TextView) itemView.findViewById(R.id.date);
		date.setText(item.name);
		// The name is drawn two sizes above the shared text size so it stands apart from the
		// values.
		date.setTextSize(BaseActivity.textSize+2);
		TextView value = (TextView) itemView.findViewById(R.id.value);
		StringBuilder strb=new StringBuilder();
		// Each value is cast to String and followed by a comma and a space.
		for (Iterator iterator = item.values.iterator(); iterator.hasNext();) {
			String element = (String) iterator.next();
			strb.append(element+", ");
		}
		// Removes only the last comma and keeps the trailing space. For values 12 and 34 the
		// builder holds "12, 34, " (length 8), and delete(6, 7) drops index 6, leaving "12, 34 ".
		// An entry is expected to hold at least one value.
		strb.delete(strb.length()-2, strb.length()-1);
		value.setText(strb.toString());
		value.setPadding(BaseActivity.scale(18),BaseActivity.scale(5),BaseActivity.scale(18),BaseActivity.scale(5));
		value.setTextSize(BaseActivity.textSize);

		return itemView;
	}
}
