/*
 * Builds and shows the player-invite dialog. The constructor applies GameConfig.language to the
 * activity's resources, then picks a layout and adapter by GameConfig.gameType. The c3, fun52,
 * c3kh and c3lao types get the 3C layout with a close button and InviteAdapter3C. Any other type
 * gets the plain layout with the currency name and InviteAdapter. The content view is only
 * attached in the show override, which also sizes the window from the screen height.
 */
package com.welvovex.game;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameType;
import com.brilalia.logic.LQ;
import com.vn.bai0102.xocdia.R;

import java.util.Locale;

import org.json.JSONArray;
import com.brilalia.logic.GameConfig;

public final class InviteDialog extends Dialog {
	private View contentView;
	/**
	 * Kept so show can skip displaying over a finishing activity.
	 */
	private BaseActivity activity;

	public InviteDialog(BaseActivity activity, JSONArray players, int mode) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = getLayoutInflater();
		// Apply the configured language to the activity's resources
		Resources res = activity.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = new Locale(GameConfig.language.toLowerCase());
		Locale.setDefault(new Locale(GameConfig.language
				.toLowerCase()));
		// Runs before any inflation, so the layouts below take their strings in the configured
		// language.
		res.updateConfiguration(conf, dm);
		if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.fun52
				|| GameConfig.gameType == GameType.c3kh
				|| GameConfig.gameType == GameType.c3lao) {
			contentView = inflater.inflate(R.layout.invite_dialog_3c, null);
			// The close button is 20 by 20 with top and right margins of 5, then scaled by 1 +
			// BaseActivity.extraScale.
			BaseActivity.setSize(contentView.findViewById(R.id.close), 20, 20);
			
			BaseActivity.setTopMargin(contentView.findViewById(R.id.close), 5);
			BaseActivity.setRightMargin(contentView.findViewById(R.id.close), 5);
			BaseActivity.setScale(contentView.findViewById(R.id.close), 1 + BaseActivity.extraScale);
			contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// fun52 swaps in its own close image and root background.
			if (GameConfig.gameType == GameType.fun52) {
				((ImageView)contentView.findViewById(R.id.close)).setImageResource(R.drawable.close_home);
				contentView.findViewById(R.id.root).setBackgroundResource(R.drawable.bg_readingmail_52fun);
			}
		} else {
			contentView = inflater.inflate(R.layout.invite_dialog, null);
			TextView agnguoichoi = (TextView) contentView
					.findViewById(R.id.agnguoichoi);
			// The plain layout's header shows the configured currency name.
			agnguoichoi.setText(GameConfig.getCurrencyName());
		}
		
		ListView listPlayers = (ListView) contentView
				.findViewById(R.id.listplayers);
		if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.fun52
				|| GameConfig.gameType == GameType.c3kh
				|| GameConfig.gameType == GameType.c3lao) {
			// The dialog passes itself twice: the adapter takes its inflater from one argument and
			// keeps the other to dismiss.
			listPlayers.setAdapter(new InviteAdapter3C(this, activity, players,
					mode, this));
		} else {
			listPlayers.setAdapter(new InviteAdapter(this, activity, players,
					mode, this));
		}

		if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.fun52
				|| GameConfig.gameType == GameType.c3kh
				|| GameConfig.gameType == GameType.c3lao) {
			listPlayers.setPadding(BaseActivity.scale(5), BaseActivity.scale(5), BaseActivity.scale(5), BaseActivity.scale(5));
		}
		
		// The same height / 22 base the adapters use, so the header text matches the row text.
		final float sizeName = BaseActivity.scaleTextSize(BaseActivity.displayMetrics.heightPixels / 22f);
		
		// Only views inside the tt group tagged textsize_15 are given this size.
		BaseActivity.setTextSizeByTag((ViewGroup) contentView.findViewById(R.id.tt), "textsize_15", sizeName);
		
		if (GameConfig.gameType == GameType.c3lao) {
			// For c3lao the Lao font is applied to the whole dialog, as the adapters do for each
			// row.
			Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/NotoSansLao-Regular.ttf");
			BaseActivity.setTypeface((ViewGroup)contentView, tf, true);
		}
	}

	@Override
	public void show() {
		// Android rejects feature requests once content is set, so requestWindowFeature has to
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);

		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

		// A fully transparent window background lets the layout's own background show.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copying the current attributes keeps everything except the width and height replaced
		// below.
		params.copyFrom(getWindow().getAttributes());
		// Both sizes come from heightPixels: a 720-pixel-tall screen gives a window of 900 by 504.
		params.width = (int) (dm.heightPixels * 1.25);
		params.height = (int) (dm.heightPixels * 0.7f);
		getWindow().setAttributes(params);
		// While the activity is finishing, the window is prepared but never shown.
		if (activity != null && !activity.isFinishing())
			super.show();
	}
}
