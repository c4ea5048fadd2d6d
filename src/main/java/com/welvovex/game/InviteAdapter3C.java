/*
 * Builds the player rows for the invite dialog when InviteDialog uses its 3C layout: one
 * RelativeLayout per JSON entry, with the "N" string, the "AG" number formatted as money, a VIP
 * badge drawn from the integer "V" and an invite button. The rows are rebuilt on every getView
 * call. The invited name set restores the disabled blue button for rows already clicked. Clicks go
 * to InviteClickListener3C, which updates invited and invitedCount here and dismisses the dialog
 * field when every row has been clicked.
 */
package com.welvovex.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InviteAdapter3C extends BaseAdapter {
	private JSONArray players;
	private float textSize = 0;
	private LayoutInflater inflater;
	int mode;
	InviteDialog dialog;
	private Context context;
	/**
	 * Counts invite clicks; the listener dismisses the dialog once this reaches getCount.
	 */
	int invitedCount;
	/** The names invited: their rows, built again when they scroll back, keep the button off. */
	final java.util.Set<String> invited = new java.util.HashSet<String>();

	/**
	 * The inflater is taken from the first dialog argument and the dialog to dismiss from the
	 * last.
	 */
	public InviteAdapter3C(InviteDialog dialog, Context context,
			JSONArray players, int mode, InviteDialog dialog2) {
		super();
		this.players = players;
		this.mode = mode;
		this.dialog = dialog2;
		this.context = context;
		this.inflater = dialog.getLayoutInflater();
		// Same height / 22 base as the other adapter, for example about 32.7 before scaling on a
		// 720-pixel-tall screen.
		textSize = BaseActivity.scaleTextSize(BaseActivity.displayMetrics.heightPixels / 22f);
		invitedCount = 0;
	}

	@Override
	public int getCount() {
		return players.length();
	}

	@Override
	public Object getItem(int position) {
		Object result = null;
		try {
			// Gives null if the index is outside the array.
			result = players.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Immediately replaced by the inflated row, and the recycled view is ignored, so each call
		// builds a new row.
		RelativeLayout v = new RelativeLayout(context);
		try {
			v = (RelativeLayout) inflater.inflate(R.layout.item_invite_3c, null);
			// Rows are BaseActivity.scale(40) tall.
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
					BaseActivity.scale(40)));
			JSONObject pl = players.getJSONObject(position);
			TextView playername = (TextView) v.findViewById(R.id.player);
			playername.setText(pl.getString("N"));
			playername.setTextSize(textSize);
			BaseActivity.setTopMargin(playername, 3);
			BaseActivity.setLeftMargin(playername, 7);
			TextView agnguoichoi = (TextView) v
					.findViewById(R.id.agnguoichoi);
			agnguoichoi.setText(CodeUtil.formatMoney(pl.getInt("AG")));
			agnguoichoi.setTextSize(textSize);
			
			RelativeLayout layout2 = (RelativeLayout) v.findViewById(R.id.layout_vip);
			// "V" is read as an int here and handed to setVipBadge together with the badge's
			// layout.
			BaseActivity.setVipBadge(pl.getInt("V"), layout2, 100);
			BaseActivity.setTopMargin(layout2, 5);
			BaseActivity.setLeftMargin(layout2, 7);
			Button moi = (Button) v
					.findViewById(R.id.moi);
			moi.setTextSize(textSize);
			// The label is set from a string resource, so it follows the locale applied by
			// InviteDialog.
			moi.setText(R.string.c3_invite_game_invite);
			BaseActivity.setSize(moi, 40, 30);
			playername.setTextColor(0xffffffff);
			agnguoichoi.setTextColor(0xffffffff);
			// Enabled buttons get black text; the invited branch below switches it to white.
			moi.setTextColor(0xff000000);
			moi.setOnClickListener(new InviteClickListener3C(this, pl));
			// Reapplies exactly what InviteClickListener3C sets on click, so a rebuilt row matches
			// the one that was clicked.
			if (invited.contains(pl.getString("N"))) {
				moi.setBackgroundResource(R.drawable.bg_button_bluestyle);
				moi.setTextColor(0xffffffff);
				moi.setEnabled(false);
			}
		} catch (JSONException e) {
			// On a missing key the partly filled row is still returned.
			e.printStackTrace();
		}
		return v;
	}
}
