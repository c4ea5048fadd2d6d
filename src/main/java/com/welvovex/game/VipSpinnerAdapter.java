/*
 * Feeds the VIP spinner for table creation from the given labels, using Android's standard layouts
 * for the item and its drop-down list.
 */
package com.welvovex.game;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The least VIP level of the players who may sit at the table created: "Vip 0" up to the player's own. */
final class VipSpinnerAdapter extends ArrayAdapter<String> {
	VipSpinnerAdapter(CreateTableOption option, Context context, List<String> labels) {
		super(context, android.R.layout.simple_spinner_item, labels);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
