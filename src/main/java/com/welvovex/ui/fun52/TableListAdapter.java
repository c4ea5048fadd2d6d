/*
 * Fills one lobby_52fun_table row for each GameTableInfo: the name, the id, the stake formatted by
 * CodeUtil.formatMoney, and the players as count over maximum, for example 3/4.
 */
package com.welvovex.ui.fun52;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brilalia.logic.GameTableInfo;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

/** The rows of the room's tables, under the header's columns: name, table id, stake, players. */
final class TableListAdapter extends ArrayAdapter<GameTableInfo> {
	TableListAdapter(Lobby52Fun lobby, Context context, GameTableInfo[] tables) {
		super(context, R.layout.lobby_52fun_table, tables);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and all four texts are set on every call, so none keeps a
		// value from the table it showed before.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.lobby_52fun_table, parent, false);
		GameTableInfo table = getItem(position);
		((TextView) row.findViewById(R.id.table_name)).setText(table.name);
		((TextView) row.findViewById(R.id.table_code)).setText(String.valueOf(table.id));
		((TextView) row.findViewById(R.id.table_bet)).setText(CodeUtil.formatMoney(table.mark));
		((TextView) row.findViewById(R.id.table_players)).setText(table.playerCount + "/" + table.maxPlayers);
		return row;
	}
}
