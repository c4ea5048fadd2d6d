/*
 * Fills the invite dialog's player list with one row per entry of a JSON array, each showing the
 * entry's "N" string, its "AG" number formatted as money, its "V" string and an invite button.
 * Every getView call inflates a new row, so the invited set is what keeps a clicked button
 * disabled when its row is built again. Each button gets an InviteClickListener that adds the name
 * to that set, raises invitedCount and dismisses the dialog field once the count reaches getCount.
 * The constructor first applies GameConfig.language to the resources, so the rows' strings use
 * that language.
 */
package com.welvovex.game;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameType;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brilalia.logic.GameConfig;

final class InviteAdapter extends BaseAdapter {
	private JSONArray players;
	/**
	 * Computed once in the constructor and applied to every text view in each row.
	 */
	private float textSize = 0;
	private LayoutInflater inflater;
	int mode;
	InviteDialog dialog;
	private Context context;
	/**
	 * Counts clicks, not distinct names; the listener compares it with getCount to decide when to
	 * dismiss.
	 */
	int invitedCount;
	/** The names invited: their rows, built again when they scroll back, keep the button off. */
	final java.util.Set<String> invited = new java.util.HashSet<String>();

	/**
	 * The inflater comes from the first dialog argument and the dismissable dialog from the last;
	 * InviteDialog passes itself for both.
	 */
	public InviteAdapter(InviteDialog dialog, Context context,
			JSONArray players, int mode, InviteDialog dialog2) {
		super();
		this.players = players;
		this.mode = mode;
		this.dialog = dialog2;
		this.context = context;
		this.inflater = dialog.getLayoutInflater();
		// The base size is heightPixels / 22 before scaling; for example, a 720-pixel-tall screen
		// gives about 32.7.
		textSize = BaseActivity.scaleTextSize(BaseActivity.displayMetrics.heightPixels / 22f);
		invitedCount = 0;
		// Apply the configured language to the context's resources
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = new Locale(GameConfig.language
				.toLowerCase());
		Locale.setDefault(new Locale(GameConfig.language
				.toLowerCase()));
		// updateConfiguration pushes the locale into the shared resources, so strings inflated
		// later resolve in that language; Locale.setDefault also changes default-locale formatting
		// for the whole process.
		res.updateConfiguration(conf, dm);
	}

	@Override
	public int getCount() {
		// The same count is the dismissal threshold in InviteClickListener.
		return players.length();
	}

	@Override
	public Object getItem(int position) {
		// Stays null when players.get throws, for example for an index outside the array.
		Object result = null;
		try {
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
		// The placeholder is replaced by the inflated row at once; the recycled view argument is
		// never reused.
		LinearLayout v = new LinearLayout(context);
		try {
			v = (LinearLayout) inflater.inflate(R.layout.invite_item, null);
			// Rows fill the list's width and have a height of BaseActivity.scale(35).
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
					BaseActivity.scale(35)));
			JSONObject pl = players.getJSONObject(position);
			TextView playername = (TextView) v.findViewById(R.id.player);
			playername.setText(pl.getString("N"));
			playername.setTextSize(textSize);
			TextView agnguoichoi = (TextView) v
					.findViewById(R.id.agnguoichoi);
			agnguoichoi.setText(CodeUtil.formatMoney(pl.getInt("AG")));
			agnguoichoi.setTextSize(textSize);
			TextView vip = (TextView) v.findViewById(R.id.vip);
			vip.setText(pl.getString("V"));
			vip.setTextSize(textSize);
			Button moi = (Button) v.findViewById(R.id.moi);
			moi.setTextSize(textSize);

			final View view1 = v.findViewById(R.id.view1);
			final View view2 = v.findViewById(R.id.view2);
			final View view3 = v.findViewById(R.id.view3);
			// For these four game types, view1 to view3 and the V field are hidden and the name
			// and amount turn opaque white.
			if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.fun52
					|| GameConfig.gameType == GameType.c3kh
					|| GameConfig.gameType == GameType.c3lao) {
				view1.setVisibility(View.INVISIBLE);
				view2.setVisibility(View.INVISIBLE);
				view3.setVisibility(View.INVISIBLE);
				playername.setTextColor(0xffffffff);
				agnguoichoi.setTextColor(0xffffffff);
				vip.setVisibility(View.INVISIBLE);
			}
			// A new listener is attached on each build and holds this adapter and the row's
			// JSONObject.
			moi.setOnClickListener(new InviteClickListener(this, pl));
			// Rows for names already invited come back disabled with the btn_bg_2 background,
			// matching what the listener set on the first click.
			if (invited.contains(pl.getString("N"))) {
				moi.setBackgroundResource(R.drawable.btn_bg_2);
				moi.setEnabled(false);
			}
			if (GameConfig.gameType == GameType.c3lao) {
				// The Lao font is loaded from assets on every row build and applied to all text in
				// the row.
				Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansLao-Regular.ttf");
				BaseActivity.setTypeface(v, tf, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return v;
	}
}
