/*
 * An Android activity that draws a four-seat card table and keeps its players, seats, buttons and
 * timers in step with table events. onCreate picks a layout and skin from GameConfig.gameType and
 * sizes everything from the display. It places one profile panel and one invite icon per seat,
 * adds two bouncing triangle markers, and queues raw JSON event strings into events. It then wakes
 * threads waiting on workerLock and registers updater with SocketClient; onDestroy removes that
 * registration. Players are kept in players with ownPlayer among them, assignSeats maps list order
 * to seats, and updateButtons drives the ready and start buttons and the 20 s start timer.
 */
package com.brilalia.game.tala;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.game.GameResultDialog;
import com.welvovex.game.TableSettingDialog;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.BetDialog;
import com.brilalia.logic.GameSession;
import com.brilalia.util.LocaleText;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameType;
import com.common.log.Logger;
import com.brilalia.util.CodeUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public class PlayingTableTala extends com.brilalia.logic.GameTableActivity implements
		com.brilalia.listener.TableListener {
	ImageView triangleTop;
	public CountDownTimer dialogTimer;
	ImageButton leaveButton;
	com.welvovex.font.BitmapFont bitmapFont;
	int triangleSize;
	TextView deckCardText;
	CountDownTimer startTimer;
	/**
	 * The callback and the tasks posted here (DelayedSetupTask, ResetTask) all receive this table;
	 * getHandler returns this same instance.
	 */
	private Handler handler = new Handler(new TableHandlerCallback(this, this));
	/**
	 * Indexed by seat: onCreate places 0 at the bottom left, 1 on the right edge, 2 at the top and
	 * 3 on the left edge. assignSeats gives the local player seat 0.
	 */
	RelativeLayout[] profileLayouts = new RelativeLayout[4];
	/**
	 * Same seat indexing as profileLayouts. removePlayer and assignSeats make an icon visible
	 * again when its seat empties.
	 */
	ImageView[] inviteIcons = new ImageView[4];
	/**
	 * updateButtons treats S1 as the state where ready, start and table info are hidden. The start
	 * button is offered only in S0.
	 */
	public TableState tableState;
	ImageView triangleBottom;
	private TextView infoText;
	/**
	 * onCreate hands this to SocketClient.setTableEvents as its last step, and onDestroy clears it
	 * again.
	 */
	TableUpdater updater = new TableUpdater(this);
	public TalaPlayer lastPlayer;
	/**
	 * setTableProps stores pot as bet times a multiplier, while changeTableProps stores the pot
	 * value it receives as is.
	 */
	private int tableId, pot, ratio;
	TextView tableInfoText;
	List playerList = new ArrayList<>();
	/**
	 * findFreeSeat returns the first index still false here, and onCreate resets all four entries
	 * to false.
	 */
	boolean[] seatTaken = new boolean[4];
	private Button startButton, readyButton;
	/**
	 * Rebuilt from scratch on every highlightDuplicatePlayers call.
	 */
	private ArrayList highlightedPlayers = new ArrayList();
	public boolean isViewing;
	/**
	 * The two triangle animators start only in onCreate and only on Honeycomb or later. Each gets
	 * a listener bound to this table.
	 */
	final AnimatorSet topAnimator = new AnimatorSet();
	final AnimatorSet bottomAnimator = new AnimatorSet();
	RelativeLayout rootLayout, chatLayer;
	public OwnPlayer ownPlayer;
	/**
	 * List order matters: assignSeats derives each seat from the distance between a player's index
	 * and ownPlayer's index.
	 */
	public ArrayList players = new ArrayList();
	private String tableName;
	/**
	 * Anchor points per seat, in the same order as profileLayouts: bottom, right, top centre and
	 * left. Field initializers run at construction, so these use whatever screenWidth and
	 * screenHeight hold then. For example, if scale(82) returned 82 and screenHeight were 720,
	 * seats 1 and 3 get y = (720 - 123) / 2 = 298 with integer division.
	 */
	final Point[] seatPoints = {
			new Point(scale(62) * 3 / 5, screenHeight - scale(82)),
			new Point(screenWidth - scale(62), (screenHeight - scale(82) * 3 / 2) / 2),
			new Point(screenWidth / 2, 0),
			new Point(0, (screenHeight - scale(82) * 3 / 2) / 2), };

	// Draws the drawable scaled to the given size with the stroke line on top.
	static Bitmap createStrokedBitmap(PlayingTableTala table, int width, int height, int resId) {
		// Both resources are decoded at their own size and only scaled when drawn into the target
		// rectangle.
		Bitmap base = BitmapFactory.decodeResource(table.getResources(), resId);
		Bitmap stroke = BitmapFactory.decodeResource(table.getResources(), R.drawable.strokeline);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		RectF bounds = new RectF(0.0F, 0.0F, width, height);
		// With a null source rectangle the whole bitmap is stretched to fill bounds, so the aspect
		// ratio is not kept. The stroke is drawn second, which puts it over the base image.
		canvas.drawBitmap(base, null, bounds, paint);
		canvas.drawBitmap(stroke, null, bounds, paint);
		return result;
	}

	/**
	 * Uses a 30 ms start delay.
	 */
	public final void flyCard(ImageView source, int from[], int to[], int width, int height) {
		flyCardWithDuration(source, from, to, width, height, 30);
	}

	/**
	 * The last argument is the start delay; the move itself always lasts 200 ms. The source view
	 * does not move: a new ImageView showing the same drawable is added to rootLayout at from and
	 * animated to the absolute to coordinates. FlyCardListener receives both the copy and the
	 * source.
	 */
	public final void flyCardWithDuration(ImageView source, int from[], int to[],
			int width, int height, int startDelay) {
		ImageView copy = new ImageView(this);
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(
				width, height);
		layoutparams.leftMargin = from[0];
		layoutparams.topMargin = from[1];
		rootLayout.addView(copy, layoutparams);
		copy.setImageDrawable(source.getDrawable());
		// 0 is View.VISIBLE; elsewhere in this class 4 is INVISIBLE and 8 is GONE.
		copy.setVisibility(0);
		ObjectAnimator animators[] = new ObjectAnimator[2];
		// With one value, each animator runs from the copy's current x or y, the spot set by the
		// margins above, to the target.
		animators[0] = ObjectAnimator.ofFloat(copy, "x", new float[] { to[0] });
		animators[1] = ObjectAnimator.ofFloat(copy, "y", new float[] { to[1] });
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(200L);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.playTogether(animators);
		animatorSet.setStartDelay(startDelay);
		animatorSet.addListener(new FlyCardListener(this, copy, source));
		animatorSet.start();
	}

	@Override
	public final Handler getHandler() {
		return handler;
	}

	/**
	 * Left empty, so the Back key does nothing. The table is left through leaveButton and
	 * leaveTable, which cancel the timers first.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		Logger.log(Log.INFO, "Tala", "Playing Table Tala onCreate");
		// c3gold has its own layout; every other game type uses tala_playingtable. The content
		// view is set before super.onCreate runs.
		if (GameConfig.gameType != GameType.c3gold)
			setContentView(R.layout.tala_playingtable);
		else
			setContentView(R.layout.tala_gold);
		super.onCreate(bundle);
		bitmapFont = new com.welvovex.font.BitmapFont(this);
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		ImageView imageview = (ImageView) findViewById(R.id.table);
		resizeIcon(imageview, 200);
		chatLayer = (RelativeLayout) findViewById(R.id.layer_chats);
		initViews();
		applyTextSize(rootLayout, scaledSize - 5F);
		// Called after applyTextSize, so for views tagged textsize_2.5 this is the last text size
		// set.
		setTextSizeByTag(rootLayout, "textsize_2.5", (scaledSize - 3F) * 2.5F);
		setSize(R.id.glogo, 60, 60);
		resizeIcon(R.id.rl_logo, 65);
		deckCardText = (TextView) findViewById(R.id.deckCard);
		deckCardText.setTextSize(scaledSize);
		findViewById(R.id.deckCardBg).getLayoutParams().width = seatWidth();
		// The deck card is 1.375 times as tall as it is wide. On a 1280 px wide screen, seatWidth
		// is (int) 93.184 = 93 and the height is (int) 127.875 = 127.
		findViewById(R.id.deckCardBg).getLayoutParams().height = (int) ((1.375F) * (float) seatWidth());
		findViewById(R.id.deckCardBg).setBackgroundResource(
				GameConfig.getCardBackResId());
		// Stays hidden until showDeckCard is called; resetTable hides it again.
		hideDeckCard();
		infoText = (TextView) findViewById(R.id.infoBan);
		infoText.setTextSize(scaledSize - 4F);
		// c3gold and dautruong keep the margin from their layout.
		if (GameConfig.gameType != GameType.c3gold
				&& GameConfig.gameType != GameType.dautruong)
			((android.widget.RelativeLayout.LayoutParams) infoText
					.getLayoutParams()).topMargin = scale(3);
		ImageView imageview1 = (ImageView) findViewById(R.id.table_background);
		if (GameConfig.gameType != GameType.c3gold
				&& GameConfig.gameType != GameType.dautruong)
			setSize(new int[] { R.id.btnLeaveTable, R.id.btnSetting, R.id.btnShowMsg,
					R.id.invitePlayer }, 40, 40);
		// Each branch picks the profile panel layout, the table background and the button icons
		// for one game type. c3, c3kh and c3lao all reach the final else branch.
		if (GameConfig.gameType == GameType.langquat) {
			profileLayouts[0] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			profileLayouts[1] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			profileLayouts[2] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			profileLayouts[3] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			imageview1.setImageResource(R.drawable.game_bg_res);
			((TextView) findViewById(R.id.tv_logo))
					.setTextSize(scaledSize + 2F);
		} else if (GameConfig.gameType == GameType.dautruong) {
			profileLayouts[0] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.circle_profileuser, null);
			profileLayouts[1] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.circle_profileuser, null);
			profileLayouts[2] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.circle_profileuser, null);
			profileLayouts[3] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.circle_profileuser, null);
			imageview1.setImageResource(R.drawable.bg_table_dautruong);
			// dautruong hides the table image and the logo and uses its own icons and logo text.
			// The invite button is hidden, and per-seat invite icons are shown instead (see the
			// loop below).
			imageview.setVisibility(8);
			findViewById(R.id.glogo).setVisibility(8);
			((ImageButton) findViewById(R.id.btnLeaveTable))
					.setImageResource(R.drawable.back_table_dautruong);
			((ImageButton) findViewById(R.id.btnSetting))
					.setImageResource(R.drawable.setting_table_dautruong);
			((ImageButton) findViewById(R.id.btnShowMsg))
					.setImageResource(R.drawable.chat_table_dautruong);
			((ImageButton) findViewById(R.id.invitePlayer)).setVisibility(8);
			((ImageButton) findViewById(R.id.btnSetting))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_logo)).setTypeface(customTypeface);
			((TextView) findViewById(R.id.tv_logo)).setTextColor(Color
					.parseColor("#f46221"));
			ViewHelper.setAlpha(findViewById(R.id.tv_logo), 0.4F);
			((TextView) findViewById(R.id.tv_logo)).setTextSize(18.0F
					+ BaseActivity.textSizeBonus);
			((TextView) findViewById(R.id.tv_logo)).setText("Phỏm");
		} else if (GameConfig.gameType != GameType.c3 && GameConfig.gameType != GameType.c3kh && GameConfig.gameType != GameType.c3lao) {
			if (GameConfig.gameType == GameType.fun52) {
				profileLayouts[0] = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.tala_profileuser, null);
				profileLayouts[1] = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.tala_profileuser, null);
				profileLayouts[2] = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.tala_profileuser, null);
				profileLayouts[3] = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.tala_profileuser, null);
				imageview1.setImageResource(R.drawable.bg_table_52fun);
				imageview.setVisibility(4);
				((TextView) findViewById(R.id.tv_logo))
						.setTextSize(scaledSize + 2F);
				((ImageButton) findViewById(R.id.btnLeaveTable))
						.setImageResource(R.drawable.btn_back_52fun);
				((ImageButton) findViewById(R.id.btnSetting))
						.setImageResource(R.drawable.btn_setting_52fun);
				((ImageButton) findViewById(R.id.btnShowMsg))
						.setImageResource(R.drawable.btn_chat_52fun);
				((ImageButton) findViewById(R.id.invitePlayer))
						.setImageResource(R.drawable.btn_invite_52fun);
				((ImageView) findViewById(R.id.glogo)).setVisibility(4);
			} else if (GameConfig.gameType == GameType.c3gold) {
				profileLayouts[0] = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.tala_profileuser, null);
				profileLayouts[1] = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.tala_profileuser, null);
				profileLayouts[2] = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.tala_profileuser, null);
				profileLayouts[3] = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.tala_profileuser, null);
				imageview1.setImageResource(R.drawable.c3gold_bg_home);
				// c3gold shows the table image with its own artwork and sets up the top bar views,
				// which the other types leave as the layout has them.
				imageview.setVisibility(0);
				imageview.setImageResource(R.drawable.c3gold_bg_table);

				findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
				setSize(R.id.layout_top, 120, 40);
				setLeftMargin(findViewById(R.id.layout_top), 5);
				setTopMargin(findViewById(R.id.layout_top), 2);
				setRightMargin(findViewById(R.id.layout_control_top), 5);
				setTopMargin(findViewById(R.id.layout_control_top), 2);
				setSize(findViewById(R.id.btnLeaveTable), 40, 32);
				setSize(findViewById(R.id.infoBan), 68, 32);
				setSize(findViewById(R.id.layout_control_top), 90, 40);

				setSize(findViewById(R.id.btnShowMsg), 40, 32);
				setSize(findViewById(R.id.btnSetting), 40, 32);

				((ImageView) findViewById(R.id.glogo)).setVisibility(4);

				((TextView) findViewById(R.id.tv_logo)).setTextColor(Color
						.parseColor("#ffffff"));
				ViewHelper.setAlpha(findViewById(R.id.tv_logo), 0.4F);
				((TextView) findViewById(R.id.tv_logo)).setTextSize(10.0F
						+ BaseActivity.textSizeBonus);
				((TextView) findViewById(R.id.tv_logo)).setTypeface(customTypeface);
				((TextView) findViewById(R.id.tv_logo)).setText("Phỏm");
			}
		} else {
			profileLayouts[0] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			profileLayouts[1] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			profileLayouts[2] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			profileLayouts[3] = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.tala_profileuser, null);
			imageview1.setImageResource((R.drawable.game_bg_3c));
			imageview.setVisibility(8);
			findViewById(R.id.glogo).setVisibility(8);
			((TextView) findViewById(R.id.tv_logo)).setTextColor(Color
					.parseColor("#ffffff"));
			ViewHelper.setAlpha(findViewById(R.id.tv_logo), 0.4F);
			((TextView) findViewById(R.id.tv_logo)).setTextSize(10.0F
					+ BaseActivity.textSizeBonus);
			((TextView) findViewById(R.id.tv_logo)).setTypeface(customTypeface);
			((TextView) findViewById(R.id.tv_logo)).setText("Phỏm");
			((ImageButton) findViewById(R.id.btnLeaveTable))
					.setImageResource(R.drawable.icon_back_3c);
			((ImageButton) findViewById(R.id.btnSetting))
					.setImageResource(R.drawable.icon_setting_3c);
			((ImageButton) findViewById(R.id.btnShowMsg))
					.setImageResource(R.drawable.icon_chat_3c);
			((ImageButton) findViewById(R.id.invitePlayer))
					.setImageResource(R.drawable.invite_3c);
			findViewById(R.id.invitePlayer).setVisibility(View.VISIBLE);
			setSize(findViewById(R.id.btnLeaveTable), 50, 42);
			setSize(findViewById(R.id.btnSetting), 50, 42);
			setSize(findViewById(R.id.btnShowMsg), 50, 42);
			setSize(findViewById(R.id.invitePlayer), 50, 42);
		}
		// The four profile panels are all scale(62) by scale(82) and are placed in seat order. All
		// of them start invisible until a player takes the seat.
		android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(
				scale(62), scale(82));
		layoutparams.leftMargin = scale(35);
		layoutparams.topMargin = screenHeight - scale(82);
		rootLayout.addView(profileLayouts[0], layoutparams);
		android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(
				scale(62), scale(82));
		layoutparams1.leftMargin = screenWidth - scale(62);
		layoutparams1.topMargin = scale(100);
		rootLayout.addView(profileLayouts[1], layoutparams1);
		android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(scale(62), scale(82));
		layoutparams2.leftMargin = scaledWidth(255);
		layoutparams2.topMargin = 0;
		rootLayout.addView(profileLayouts[2], layoutparams2);
		android.widget.RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(scale(62), scale(82));
		layoutparams3.leftMargin = 0;
		layoutparams3.topMargin = scale(100);
		rootLayout.addView(profileLayouts[3], layoutparams3);
		profileLayouts[0].setVisibility(4);
		profileLayouts[1].setVisibility(4);
		profileLayouts[2].setVisibility(4);
		profileLayouts[3].setVisibility(4);
		// The invite icons are scale(35) square and sit inside or beside their seat's panel area.
		inviteIcons[0] = new ImageView(this);
		android.widget.RelativeLayout.LayoutParams layoutparams4 = new android.widget.RelativeLayout.LayoutParams(scale(35), scale(35));
		layoutparams4.leftMargin = scale(35);
		layoutparams4.topMargin = screenHeight - scale(82);
		rootLayout.addView(inviteIcons[0], layoutparams4);
		inviteIcons[1] = new ImageView(this);
		android.widget.RelativeLayout.LayoutParams layoutparams5 = new android.widget.RelativeLayout.LayoutParams(scale(35), scale(35));
		// Centres the icon across the right panel's width, shifted by scaledWidth(7). If scale
		// returned its argument, the centring offset would be (62 - 35) / 2 = 13.
		layoutparams5.leftMargin = (screenWidth - scale(62)) + scaledWidth(7) + (scale(62) - scale(35)) / 2;
		// Vertical centring inside the panel, e.g. 100 + (82 - 35) / 2 = 123 under the same
		// assumption.
		layoutparams5.topMargin = scale(100) + (scale(82) - scale(35)) / 2;
		rootLayout.addView(inviteIcons[1], layoutparams5);
		inviteIcons[2] = new ImageView(this);
		android.widget.RelativeLayout.LayoutParams layoutparams6 = new android.widget.RelativeLayout.LayoutParams(scale(35), scale(35));
		layoutparams6.leftMargin = scaledWidth(255);
		layoutparams6.topMargin = scale(10);
		rootLayout.addView(inviteIcons[2], layoutparams6);
		inviteIcons[3] = new ImageView(this);
		android.widget.RelativeLayout.LayoutParams layoutparams7 = new android.widget.RelativeLayout.LayoutParams(scale(35), scale(35));
		layoutparams7.leftMargin = scaledWidth(15);
		layoutparams7.topMargin = scale(100) + (scale(82) - scale(35)) / 2;
		rootLayout.addView(inviteIcons[3], layoutparams7);
		ImageView icons[] = inviteIcons;
		int i = icons.length;
		// Only dautruong shows the invite icons at once; the others stay hidden until a seat
		// empties. c3gold also swaps in its own image.
		for (int j = 0; j < i; j++) {
			ImageView imageview2 = icons[j];
			if (GameConfig.gameType == GameType.dautruong) {
				imageview2.setImageResource(R.drawable.icon_invite_dautruong);
				imageview2.setVisibility(0);
			} else {
				if (GameConfig.gameType == GameType.c3gold)
					imageview2.setImageResource(R.drawable.c3gold_invite);
				imageview2.setVisibility(4);
			}
			imageview2.setOnClickListener(new InviteIconClickListener(this));

		}

		tableInfoText = (TextView) findViewById(R.id.tv_table_info);
		android.widget.RelativeLayout.LayoutParams layoutparams8 = (android.widget.RelativeLayout.LayoutParams) tableInfoText
				.getLayoutParams();
		layoutparams8.topMargin = scale(173);
		leaveButton = (ImageButton) findViewById(R.id.btnLeaveTable);
		// Hidden at first; updateButtons shows it again, and setViewing shows it for a spectator.
		leaveButton.setVisibility(4);
		leaveButton.setOnClickListener(new LeaveClickListener(this));
		// Runs DelayedSetupTask through the same handler 2000 ms after creation.
		handler.postDelayed(new DelayedSetupTask(this), 2000L);
		((ImageButton) findViewById(R.id.btnSetting))
				.setOnClickListener(new SettingClickListener(this));
		readyButton = (Button) findViewById(R.id.btnReadyGame);
		readyButton.setVisibility(4);
		android.view.ViewGroup.LayoutParams layoutparams9 = readyButton
				.getLayoutParams();
		// Ready and start are square, 17.7% of the screen height; at 720 px that is (int) 127.44 =
		// 127. The c3/c3kh and dautruong branches below resize them again.
		layoutparams9.width = (int) (0.177F * getDisplayMetrics().heightPixels);
		layoutparams9.height = (int) (0.177F * getDisplayMetrics().heightPixels);
		readyButton.setOnClickListener(new ReadyClickListener(this));
		startButton = (Button) findViewById(R.id.btnStartGame);
		startButton.setVisibility(4);
		android.view.ViewGroup.LayoutParams layoutparams10 = startButton
				.getLayoutParams();
		layoutparams10.width = (int) (0.177F * getDisplayMetrics().heightPixels);
		layoutparams10.height = (int) (0.177F * getDisplayMetrics().heightPixels);
		startButton.setOnClickListener(new StartClickListener(this));
		// Only c3 and c3kh restyle ready and start here; c3lao and the other types keep the
		// layout's look. c3gold and dautruong restyle only the four action buttons, plus ready and
		// start for dautruong.
		if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh) {
			readyButton.setBackgroundResource(R.drawable.sansang_bd_3c);
			readyButton.setText(getString(R.string.c3_game_txt_sansang));
			readyButton.setTextColor(Color.BLACK);
			setSize(readyButton, 100, 35);
			applyTextSize(readyButton, 2.0F + scaledSize);
			startButton.setBackgroundResource(R.drawable.sansang_bd_3c);
			startButton.setText(getString(R.string.c3_game_txt_batdau));
			startButton.setTextColor(Color.BLACK);
			setSize(startButton, 100, 35);
			applyTextSize(startButton, 2.0F + scaledSize);
			((Button) findViewById(R.id.btnDanhbai))
					.setBackgroundResource(R.drawable.btn_danh_3c);
			((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
			((Button) findViewById(R.id.btnDanhbai)).setTextColor(-1);
			setSize(findViewById(R.id.btnDanhbai), 100, 35);
			applyTextSize(findViewById(R.id.btnDanhbai), 2.0F + scaledSize);
			((Button) findViewById(R.id.btnXepbai))
					.setBackgroundResource(R.drawable.btn_danh_3c);
			((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
			((Button) findViewById(R.id.btnXepbai)).setTextColor(-1);
			setSize(findViewById(R.id.btnXepbai), 100, 35);
			applyTextSize(findViewById(R.id.btnXepbai), 2.0F + scaledSize);
			((Button) findViewById(R.id.btnHabai))
					.setBackgroundResource(R.drawable.btn_danh_3c);
			((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
			((Button) findViewById(R.id.btnHabai)).setTextColor(-1);
			setSize(findViewById(R.id.btnHabai), 100, 35);
			applyTextSize(findViewById(R.id.btnHabai), 2.0F + scaledSize);
			((Button) findViewById(R.id.btnGuibai))
					.setBackgroundResource(R.drawable.btn_danh_3c);
			((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
			((Button) findViewById(R.id.btnGuibai)).setTextColor(-1);
			setSize(findViewById(R.id.btnGuibai), 100, 35);
			applyTextSize(findViewById(R.id.btnGuibai), 2.0F + scaledSize);
		} else if (GameConfig.gameType == GameType.dautruong) {
			((Button) findViewById(R.id.btnDanhbai))
					.setBackgroundResource(R.drawable.btn1_dautruong);
			((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
			((Button) findViewById(R.id.btnDanhbai)).setTextColor(-1);
			setSize(findViewById(R.id.btnDanhbai), 100, 35);
			applyTextSize(findViewById(R.id.btnDanhbai), 2.0F + scaledSize);
			((Button) findViewById(R.id.btnXepbai))
					.setBackgroundResource(R.drawable.btn3_dautruong);
			((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
			((Button) findViewById(R.id.btnXepbai)).setTextColor(-1);
			setSize(findViewById(R.id.btnXepbai), 100, 35);
			applyTextSize(findViewById(R.id.btnXepbai), 2.0F + scaledSize);
			((Button) findViewById(R.id.btnHabai))
					.setBackgroundResource(R.drawable.btn3_dautruong);
			((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
			((Button) findViewById(R.id.btnHabai)).setTextColor(-1);
			setSize(findViewById(R.id.btnHabai), 100, 35);
			applyTextSize(findViewById(R.id.btnHabai), 2.0F + scaledSize);
			((Button) findViewById(R.id.btnGuibai))
					.setBackgroundResource(R.drawable.btn3_dautruong);
			((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
			((Button) findViewById(R.id.btnGuibai)).setTextColor(-1);
			setSize(findViewById(R.id.btnGuibai), 100, 35);
			applyTextSize(findViewById(R.id.btnGuibai), 2.0F + scaledSize);
			android.widget.RelativeLayout.LayoutParams layoutparams11 = (android.widget.RelativeLayout.LayoutParams) findViewById(
					R.id.infoBan).getLayoutParams();
			layoutparams11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			findViewById(R.id.infoBan).setLayoutParams(layoutparams11);
			setLeftMargin(findViewById(R.id.infoBan), 33);
			setTopMargin(findViewById(R.id.infoBan), 6);
			findViewById(R.id.infoBan).setBackgroundResource(0);
			applyTextSizeById(R.id.infoBan, scaledSize - 6F);
			setTopMargin(findViewById(R.id.btnSetting), 5);
			setRightMargin(findViewById(R.id.btnSetting), 5);
			setTopMargin(findViewById(R.id.btnShowMsg), 5);
			setRightMargin(findViewById(R.id.btnShowMsg), 5);
			setTopMargin(findViewById(R.id.btnLeaveTable), 5);
			setLeftMargin(findViewById(R.id.btnLeaveTable), 5);
			setSize(R.id.btnLeaveTable, 86, 30);
			setSize(R.id.btnShowMsg, 30, 30);
			setSize(R.id.btnSetting, 30, 30);
			findViewById(R.id.btnSetting).setVisibility(View.VISIBLE);
			readyButton.setBackgroundResource(R.drawable.button_sansang);
			setSize(readyButton, 50, 50);
			startButton.setBackgroundResource(R.drawable.button_batdau);
			setSize(startButton, 50, 50);
		} else if (GameConfig.gameType == GameType.c3gold) {
			((Button) findViewById(R.id.btnDanhbai))
					.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button) findViewById(R.id.btnDanhbai)).setText("Đánh Bài");
			((Button) findViewById(R.id.btnDanhbai)).setTextColor(-1);
			setSize(findViewById(R.id.btnDanhbai), 100, 35);
			applyTextSize(findViewById(R.id.btnDanhbai), 4F + scaledSize);
			((Button) findViewById(R.id.btnXepbai))
					.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button) findViewById(R.id.btnXepbai)).setText("Xếp Bài");
			((Button) findViewById(R.id.btnXepbai)).setTextColor(-1);
			setSize(findViewById(R.id.btnXepbai), 100, 35);
			applyTextSize(findViewById(R.id.btnXepbai), 4F + scaledSize);
			((Button) findViewById(R.id.btnHabai))
					.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button) findViewById(R.id.btnHabai)).setText("Hạ Bài");
			((Button) findViewById(R.id.btnHabai)).setTextColor(-1);
			setSize(findViewById(R.id.btnHabai), 100, 35);
			applyTextSize(findViewById(R.id.btnHabai), 4F + scaledSize);
			((Button) findViewById(R.id.btnGuibai))
					.setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button) findViewById(R.id.btnGuibai)).setText("Gửi Bài");
			((Button) findViewById(R.id.btnGuibai)).setTextColor(-1);
			setSize(findViewById(R.id.btnGuibai), 100, 35);
			applyTextSize(findViewById(R.id.btnGuibai), 4F + scaledSize);
		}
		// Every game type starts with all four action buttons hidden.
		findViewById(R.id.btnDanhbai).setVisibility(View.INVISIBLE);
		findViewById(R.id.btnXepbai).setVisibility(View.INVISIBLE);
		findViewById(R.id.btnHabai).setVisibility(View.INVISIBLE);
		findViewById(R.id.btnGuibai).setVisibility(View.INVISIBLE);
		android.widget.RelativeLayout relativelayout = (android.widget.RelativeLayout) findViewById(R.id.topbar);
		// The top bar is 12.1% of the screen height except on c3gold, which keeps its layout
		// height.
		if (GameConfig.gameType != GameType.c3gold) {
			android.view.ViewGroup.LayoutParams layoutparams12 = relativelayout
					.getLayoutParams();
			layoutparams12.height = (int) (0.121F * getDisplayMetrics().heightPixels);
		}
		triangleTop = new ImageView(this);
		triangleTop.setImageResource(R.drawable.triangle);
		triangleTop.setVisibility(8);
		// For example, a 720 px high screen gives 40 px triangles.
		triangleSize = getDisplayMetrics().heightPixels / 18;
		android.widget.RelativeLayout.LayoutParams layoutparams13 = new android.widget.RelativeLayout.LayoutParams(
				triangleSize, triangleSize);
		rootLayout.addView(triangleTop, layoutparams13);
		((android.widget.RelativeLayout.LayoutParams) triangleTop
				.getLayoutParams()).leftMargin = (getDisplayMetrics().widthPixels - triangleSize) / 2;
		((android.widget.RelativeLayout.LayoutParams) triangleTop
				.getLayoutParams()).topMargin = (getDisplayMetrics().heightPixels - findViewById(
				R.id.deckCardBg).getLayoutParams().height)
				/ 2 - triangleSize;
		triangleTop.requestLayout();
		// Below Honeycomb the triangles stay still. The bounce runs to -size/3 and then +size/3
		// over 1200 ms in total. The division is integer division, so a 40 px triangle moves to
		// -13 and then 13.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator topUp = ObjectAnimator.ofFloat(triangleTop, "TranslationY",
					new float[] { -triangleSize / 3 });
			ObjectAnimator topDown = ObjectAnimator.ofFloat(triangleTop, "TranslationY",
					new float[] { triangleSize / 3 });
			topAnimator.setDuration(1200L);
			topAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			topAnimator.playSequentially(new ObjectAnimator[] { topUp, topDown });
			topAnimator.addListener(new TopTriangleAnimListener(this));
			topAnimator.start();
		}
		triangleBottom = new ImageView(this);
		triangleBottom.setImageResource(R.drawable.triangle);
		triangleBottom.setVisibility(8);
		android.widget.RelativeLayout.LayoutParams layoutparams14 = new android.widget.RelativeLayout.LayoutParams(
				triangleSize, triangleSize);
		rootLayout.addView(triangleBottom, layoutparams14);
		((android.widget.RelativeLayout.LayoutParams) triangleBottom
				.getLayoutParams()).leftMargin = getDisplayMetrics().widthPixels / 2;
		((android.widget.RelativeLayout.LayoutParams) triangleBottom
				.getLayoutParams()).topMargin = deckCardText.getLayoutParams().height;
		triangleBottom.requestLayout();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator bottomUp = ObjectAnimator.ofFloat(triangleBottom, "TranslationY",
					new float[] { -triangleSize / 3 });
			ObjectAnimator bottomDown = ObjectAnimator.ofFloat(triangleBottom, "TranslationY",
					new float[] { triangleSize / 3 });
			bottomAnimator.setDuration(1200L);
			bottomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			bottomAnimator.playSequentially(new ObjectAnimator[] { bottomUp, bottomDown });
			bottomAnimator.addListener(new BottomTriangleAnimListener(this));
			bottomAnimator.start();
		}
		// inviteButton is inherited; the null check covers layouts without an invitePlayer view.
		inviteButton = (ImageButton) findViewById(R.id.invitePlayer);
		if (inviteButton != null)
			inviteButton.setOnClickListener(new InvitePlayerClickListener(this));
		for (int k = 0; k < 4; k++)
			seatTaken[k] = false;
		// Sample events of a two-player round
		queueEvent("{\"evt\":\"jtable\",\"data\":{\"N\":\"player_one\",\"Url\":\"player_one\",\"AG\":504929,\"LQ\":46168000,\"VIP\":10,\"isStart\":false,\"IK\":0,\"sIP\":\"203.0.113.10\",\"G\":0,\"Av\":0,\"FId\":0,\"GId\":0}}");
		queueEvent("{\"evt\":\"rtable\",\"Name\":\"player_one\"}");
		queueEvent("{\"evt\":\"lc\",\"NName\":\"player_two\",\"Arr\":[12,37,35,29,11,10,40,52,33,27]}");
		queueEvent("{\"N\":\"player_two\",\"C\":52,\"NN\":\"player_one\",\"A\":0,\"evt\":\"dc\"}");
		queueEvent("{\"N\":\"player_one\",\"C\":0,\"evt\":\"bc\"}");
		queueEvent("{\"N\":\"player_one\",\"C\":51,\"NN\":\"player_two\",\"A\":0,\"evt\":\"dc\"}");
		queueEvent("{\"N\":\"player_two\",\"C\":8,\"evt\":\"bc\"}");
		queueEvent("{\"N\":\"player_two\",\"C\":8,\"NN\":\"player_one\",\"A\":0,\"evt\":\"dc\"}");
		queueEvent("{\"N\":\"player_one\",\"C\":0,\"evt\":\"bc\"}");
		queueEvent("{\"N\":\"player_one\",\"C\":1,\"NN\":\"player_two\",\"A\":1,\"evt\":\"dc\"}");
		queueEvent("{\"N\":\"player_two\",\"C\":1,\"evt\":\"ac\"}");
		queueEvent("{\"N\":\"player_two\",\"C\":8,\"NN\":\"player_one\",\"A\":0,\"evt\":\"cc\"}");
		queueEvent("{\"N\":\"player_two\",\"C\":37,\"NN\":\"player_one\",\"A\":0,\"evt\":\"dc\"}");
		queueEvent("{\"N\":\"player_one\",\"C\":0,\"evt\":\"bc\"}");
		queueEvent("{\"N\":\"player_one\",\"C\":34,\"NN\":\"player_two\",\"A\":1,\"evt\":\"dc\"}");
		queueEvent("{\"N\":\"player_two\",\"C\":34,\"evt\":\"ac\"}");
		queueEvent("{\"N\":\"player_two\",\"evt\":\"hc\",\"Arr\":[40,27,1]}");
		queueEvent("{\"N\":\"player_two\",\"evt\":\"hc\",\"Arr\":[33,34,35]}");
		queueEvent("{\"N\":\"player_two\",\"evt\":\"hc\",\"Arr\":[10,11,12]}");
		queueEvent("{\"evt\":\"finish\",\"data\":[{\"N\":\"player_two\",\"M\":465,\"V\":1,\"D\":0,\"AG\":14380,\"ArrCard\":[29]},{\"N\":\"player_one\",\"M\":-500,\"V\":6,\"D\":62,\"AG\":502799,\"ArrCard\":[14,41,17,31,20,46,49,13,26]}]}");
		// notifyAll may only be called while holding the monitor, so the synchronized block is
		// required. Any thread waiting on workerLock can resume once all events above are queued.
		synchronized (workerLock) {
			Logger.log(Log.INFO, "Tala", "PLAYINGTABLE wake the worker thread up");
			workerLock.notifyAll();
		}
		// Registered last, after every view and the event list exist.
		com.brilalia.network.SocketClient.setTableEvents(updater);
	}

	@Override
	protected void onDestroy() {
		Logger.log(Log.INFO, "Tala", "Playing Table Tala onDestroy");
		// Clears the registration only if it still points at this table's updater, so a table
		// registered later is not unhooked.
		if (com.brilalia.network.SocketClient.tableEvents == updater)
			com.brilalia.network.SocketClient.tableEvents = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Logger.log(Log.INFO, "Tala", "Playing Table Tala onResume");
		super.onResume();
	}

	@Override
	protected void onStop() {
		Logger.log(Log.INFO, "Tala", "Playing Table Tala onStop");
		super.onStop();
	}

	// True when j is closer to i than k is, by more than a third of the j-k distance.
	static boolean isNearerSide(int i, int j, int k) {
		// The parameters are reused to hold |j-i|, |k-i| and |j-k|. For i = 0, j = 10, k = 40: 10
		// < 40 - 30/3 = 30 is true. For i = 0, j = -5, k = 5: 5 < 5 - 10/3 = 2 is false.
		int l = j - i;
		int i1 = k - i;
		int j1 = j - k;
		i = l >= 0 ? l : -l;
		j = i1 >= 0 ? i1 : -i1;
		k = j1 >= 0 ? j1 : -j1;
		return i < j - k / 3;
	}
	/**
	 * slideCard puts a raised card offsetY pixels above tableY and every other card at tableY.
	 */
	int offsetY, tableY;
	/**
	 * Raw JSON strings, filled by queueEvent.
	 */
	List events;

	/**
	 * Same width as a profile panel, scale(62).
	 */
	public static int scaledCardWidth() {
		return scale(62);
	}

	public PlayingTableTala() {
		// The TableBinder instance is created with this table but not stored here. events is set
		// in the constructor, so queueEvent can be used as soon as onCreate runs.
		new TableBinder(this);
		events = new ArrayList();
	}

	// Puts the current user's name in place of the placeholder name.
	void queueEvent(String s) {
		// Every occurrence of player_me is replaced. If getUsername returned null, String.replace
		// would throw a NullPointerException.
		events.add(s.replace("player_me", GameSession.getInstance().getUsername()));
	}

	final int seatHeight() {
		// 74% of the display height, e.g. (int) 532.8 = 532 on a 720 px screen.
		return (int) (0.74F * getDisplayMetrics().heightPixels);
	}

	final int seatWidth() {
		return (int) (0.0728F * getDisplayMetrics().widthPixels);
	}

	public final void addPlayer(String s, int i, int j, int k, boolean flag,
			int l, String s1, String s2) {
		// The name is compared with the session user ignoring case. A match becomes ownPlayer and
		// is also added to players. Every call adds a new entry even when the name is already
		// present.
		if (s.equalsIgnoreCase(GameSession.getInstance().getUsername())) {
			ownPlayer = new OwnPlayer(this, s, i, j, k, flag, l, s1, s2);
			players.add(ownPlayer);
		} else
			players.add(new OtherPlayer(this, s, i, j, k, flag, l, s1, s2));
	}

	public final void addPlayerWithFlag(String s, int i, int j, int k,
			boolean flag, int l, String s1, String s2, int i1) {
		// Always builds an OtherPlayer through the overload with a trailing byte argument and
		// never sets ownPlayer, even for the session user.
		players.add(new OtherPlayer(this, s, i, j, k, flag, l, s1, s2, (byte) 0));
	}

	@Override
	public final void showGameResult(JSONArray jsonarray) {
		// The dialog gets the bet that is current at the time of the call.
		new GameResultDialog(this, jsonarray, bet).show();
	}

	public final void setViewing(boolean flag) {
		// Requires ownPlayer to be set. When the flag is false only the viewing text is hidden and
		// the leave button is left unchanged.
		ownPlayer.viewing = flag;
		TextView textview = (TextView) findViewById(R.id.viewingStateText);
		if (flag) {
			textview.setVisibility(0);
			leaveButton.setVisibility(0);
		} else {
			textview.setVisibility(4);
		}
	}

	public final void changeTableProps(int i, int j, int k) {
		// The three values are stored as given; the table id comes from an earlier setTableProps
		// call. After the info text changes, every player refreshes, the buttons are recomputed
		// and applyBet receives the new bet.
		bet = i;
		ratio = j;
		pot = k;
		Logger.log(Log.DEBUG, "CHANGE TABLE PROPS", (new StringBuilder())
				.append(tableName).append(" ").append(i).append(" ")
				.append(tableId).append(" ").toString());
		// Two lines as HTML: the table label with its id, then the bet label with its formatted
		// amount in a yellow font tag.
		infoText.setText(Html.fromHtml((new StringBuilder())
				.append("B\u00e0n").append(": ").append(tableId)
				.append("<br><font color='yellow'>").append("C\u01b0\u1ee3c")
				.append(": ").append(CodeUtil.formatMoney(i)).append("</font>")
				.toString()));
		Iterator iterator = players.iterator();
		do {
			if (!iterator.hasNext())
				break;
			TalaPlayer player = (TalaPlayer) iterator.next();
			player.refreshInfo();
		} while (true);
		updateButtons();
		applyBet(bet);
	}

	public final void clearPlayers() {
		// The four panels are hidden, but ownPlayer and seatTaken are not changed here.
		players.clear();
		for (int i = 0; i < 4; i++)
			profileLayouts[i].setVisibility(4);

	}

	// Marks in red the players who share the same address.
	public final void highlightDuplicatePlayers() {
		// Compares every pair of players once, so a player that matches several others is added
		// several times. Three players on one address give the pairs (0,1), (0,2) and (1,2), which
		// is six entries. Other players' colours are not reset here; assignSeats sets every seated
		// name to white before calling this.
		highlightedPlayers.clear();
		highlightedPlayers = new ArrayList();
		Iterator iterator;
		for (int i = 0; i < players.size(); i++) {
			for (int j = i + 1; j < players.size(); j++)
				if (((TalaPlayer) players.get(i)).ipAddress
						.equalsIgnoreCase(((TalaPlayer) players.get(j)).ipAddress)) {
					highlightedPlayers.add((TalaPlayer) players.get(i));
					highlightedPlayers.add((TalaPlayer) players.get(j));
				}

		}

		iterator = highlightedPlayers.iterator();
		while (iterator.hasNext()) {
			TalaPlayer player = (TalaPlayer) iterator.next();
			player.nameText.setTextColor(Color.parseColor("#ff0000"));
		}
	}

	@Override
	public final void updateBalance() {
		try {
			// Any exception, for example from a null ownPlayer, is caught and ignored, so the
			// balance is then left partly or wholly un-updated. moneyText first gets the raw
			// number; langquat then calls updateMoneyText, and dautruong also shows gold.
			ownPlayer.money = GameSession.getInstance().getAg();
			ownPlayer.moneyText.setText((new StringBuilder()).append(ownPlayer.money)
					.toString());
			ownPlayer.gold = GameSession.getInstance().getGold();
			if (GameConfig.gameType == GameType.langquat) {
				ownPlayer.updateMoneyText();
			} else if (GameConfig.gameType == GameType.dautruong) {
				(ownPlayer.goldText).setText((new StringBuilder())
						.append(ownPlayer.gold).toString());
			}
		} catch (Exception e1) {
		}
	}

	int seatSize;

	final void slideCard(CardImage card, int duration) {
		ObjectAnimator animators[] = new ObjectAnimator[2];
		// The target x is ownPlayer.cardPositions at the card's slot; y depends on whether the
		// card is raised.
		animators[0] = ObjectAnimator.ofFloat(card, "x", new float[] { ownPlayer.cardPositions[card.slot] });
		if (card.raised)
			animators[1] = ObjectAnimator.ofFloat(card, "y", new float[] { tableY - offsetY });
		else
			animators[1] = ObjectAnimator.ofFloat(card, "y", new float[] { tableY });
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorSet.setDuration(duration);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.start();
	}

	final int findFreeSeat() {
		// Returns the first free seat in index order, or -1 when all four are taken.
		for (int i = 0; i < 4; i++)
			if (!seatTaken[i])
				return i;

		return -1;
	}

	int bet;

	public final void startCountdown() {
		// Any earlier turn timer is cancelled first, so only one runs: a 22 s TurnTimer ticking
		// each second.
		if (dialogTimer != null)
			dialogTimer.cancel();
		dialogTimer = new TurnTimer(this, 22000L, 1000L).start();
	}

	public final void hideDeckCard() {
		findViewById(R.id.deckCardBg).setVisibility(View.INVISIBLE);
	}

	public final void showDeckCard() {
		findViewById(R.id.deckCardBg).setVisibility(View.VISIBLE);
	}

	public final TalaPlayer findPlayer(String s) {
		for (int i = 0; i < players.size(); i++) {
			TalaPlayer player = (TalaPlayer) players.get(i);
			if (player.name.equalsIgnoreCase(s))
				return player;
		}

		return null;
	}

	public final void removePlayer(String s) {
		// An unknown name does nothing. The player leaves its seat before being removed from the
		// list. For dautruong and c3gold the emptied seat's invite icon is shown again.
		TalaPlayer player = findPlayer(s);
		if (player != null) {
			player.leaveSeat();
			if (GameConfig.gameType == GameType.dautruong
					|| GameConfig.gameType == GameType.c3gold)
				inviteIcons[player.seatIndex].setVisibility(0);
			players.remove(player);
		}
	}

	public final void showForcedInviteOut() {
		// Cancels any turn timer, sets the session flag and shows the message in red (ARGB
		// 0xFFF00000). A ForcedOutTimer with a 3 s span and a 3 s interval is then started.
		if (dialogTimer != null)
			dialogTimer.cancel();
		showInfoMessage(getString(R.string.forced_inviteout));
		GameSession.getInstance().wasKickedOut = true;
		tableInfoText.setVisibility(0);
		tableInfoText.setTextColor(-1048576);
		tableInfoText.bringToFront();
		tableInfoText.requestLayout();
		dialogTimer = (new ForcedOutTimer(this, 3000L, 3000L)).start();
	}

	public final void assignSeats() {
		// The start countdown is stopped only when a start timer exists.
		if (startTimer != null) {
			startTimer.cancel();
			if (ownPlayer.countdown != null)
				ownPlayer.countdown.stop();
		}
		Iterator iterator = players.iterator();
		do {
			if (!iterator.hasNext())
				break;
			TalaPlayer player = (TalaPlayer) iterator.next();
			// Only players whose nameText is set are asked to leave their seat.
			if (player.nameText != null)
				player.leaveSeat();
		} while (true);
		// Outside state S1 every invite icon is shown. The seating below runs while they are
		// visible.
		if (tableState != TableState.S1) {
			ImageView icons[] = inviteIcons;
			int i = icons.length;
			for (int i1 = 0; i1 < i; i1++) {
				ImageView imageview = icons[i1];
				imageview.setVisibility(0);
			}

		}
		// With two players the opponent sits opposite, at seat 2, instead of at the next seat. j
		// is the opponent's index: 1 if ownPlayer is first, otherwise 0.
		if (players.size() == 2) {
			int j = 0;
			ownPlayer.takeSeat(0);
			ownPlayer.nameText.setTextColor(Color.parseColor("#ffffff"));
			if (players.indexOf(ownPlayer) == 0)
				j = 1;
			if (GameConfig.gameType == GameType.dautruong
					|| GameConfig.gameType == GameType.c3gold) {
				inviteIcons[1].setVisibility(0);
				inviteIcons[3].setVisibility(0);
			}
			((TalaPlayer) players.get(j)).takeSeat(2);
			((TalaPlayer) players.get(j)).nameText.setTextColor(Color.parseColor("#ffffff"));
		} else {
			for (Iterator iterator1 = players.iterator(); iterator1.hasNext();) {
				TalaPlayer player1 = (TalaPlayer) iterator1.next();
				// The seat is the player's distance after ownPlayer in list order. With [A, B, C]
				// and ownPlayer B: B gets (4+1-1)%4 = 0, C gets (4+2-1)%4 = 1 and A gets (4+0-1)%4
				// = 3.
				int k = (4 + players.indexOf(player1)
						- players.indexOf(ownPlayer)) % 4;
				Logger.log(Log.INFO, "PlayingTable Tala",
						(new StringBuilder()).append(tableName)
								.append(" take seat ").append(k).toString());
				player1.takeSeat(k);
				player1.nameText.setTextColor(Color.parseColor("#ffffff"));
			}

		}
		// Runs after every name is reset to white, so only players sharing an address end up red.
		highlightDuplicatePlayers();
	}

	public final void leaveTable() {
		if (dialogTimer != null)
			dialogTimer.cancel();
		if (startTimer != null)
			startTimer.cancel();
		// Cancelling before finish() stops the timers from delivering callbacks to a finishing
		// activity.
		finish();
	}

	public final void setTableProps(String s, int i, int j, int k, int l) {
		tableName = s;
		bet = i;
		tableId = j;
		// The pot is the bet times k; for example, a bet of 1000 and k = 4 store a pot of 4000.
		// Unlike changeTableProps, players and buttons are not refreshed here.
		pot = i * k;
		ratio = l;
		Logger.log(Log.DEBUG, "SET TABLE PROPS", (new StringBuilder()).append(s)
				.append(" ").append(i).append(" ").append(j).append(" ")
				.toString());
		infoText.setText(Html.fromHtml((new StringBuilder())
				.append("B\u00e0n").append(": ").append(j)
				.append("<br><font color='yellow'>").append("C\u01b0\u1ee3c")
				.append(": ").append(CodeUtil.formatMoney(i)).append("</font>")
				.toString()));
	}

	public final void showBetDialog() {
		// These game types get BetDialog with the current bet; all others, langquat included, get
		// TableSettingDialog, which also receives ratio and pot.
		if (GameConfig.gameType == GameType.dautruong
				|| GameConfig.gameType == GameType.c3
					|| GameConfig.gameType == GameType.fun52
					|| GameConfig.gameType == GameType.c3kh
						|| GameConfig.gameType == GameType.c3lao
						|| GameConfig.gameType == GameType.c3gold) {
			(new BetDialog(this, this, bet)).show();
		} else {
			(new TableSettingDialog(this, bet, ratio, pot)).show();
		}
	}

	public final void resetTable() {
		// ResetTask runs 2 s later. The rest of the reset happens at once: buttons are recomputed,
		// any turn timer is cancelled and the info text is cleared.
		handler.postDelayed(new ResetTask(this), 2000L);
		updateButtons();
		if (dialogTimer != null)
			dialogTimer.cancel();
		showInfoMessage("");
		hideDeckCard();
		Iterator playerIterator = players.iterator();
		do {
			if (!playerIterator.hasNext())
				break;
			TalaPlayer player = (TalaPlayer) playerIterator.next();
			if (player.cards != null) {
				Iterator cardIterator = player.cards.iterator();
				do {
					if (!cardIterator.hasNext())
						break;
					CardImage card = (CardImage) cardIterator.next();
					// A MULTIPLY filter with a colour below full intensity in every channel
					// darkens each card still shown from the finished round.
					card.setColorFilter(-6705762, PorterDuff.Mode.MULTIPLY);
				} while (true);
			}
		} while (true);
		ownPlayer.readyIcon.setVisibility(8);
		// A spectator does not ask the session to prepare the next game.
		if (!ownPlayer.viewing)
			GameSession.prepareNextGame();
	}

	public final void updateButtons() {
		// Shown first, then hidden again below in state S1 except on c3gold.
		leaveButton.setVisibility(0);
		// Any start countdown from an earlier call is cancelled, so a new one starts only if the
		// start conditions still hold.
		if (startTimer != null) {
			startTimer.cancel();
			if (ownPlayer.countdown != null)
				ownPlayer.countdown.stop();
		}
		if (tableState != TableState.S1) {
			if (ownPlayer.isHost) {
				// The change-host string's /name/ placeholder is replaced with the text LocaleText
				// picks from the tagged alternatives.
				String s = LocaleText
						.resolve("<vi>B\u1EA1n</vi><en>You</en>");
				tableInfoText.setText(getString(R.string.common_changehost)
						.replace("/name/", s));
				tableInfoText.setVisibility(0);
			}
			if (ownPlayer.isReady)
				readyButton.setVisibility(4);
			else {
				readyButton.setVisibility(0);
				readyButton.bringToFront();
			}
			boolean allReady = true;
			for (int i = 0; i < players.size(); i++) {
				// Each player's ready icon follows its own isReady flag, and allReady ends true
				// only if every flag was true.
				allReady = allReady && ((TalaPlayer) players.get(i)).isReady;
				((TalaPlayer) players.get(i)).readyIcon
						.setVisibility(((TalaPlayer) players.get(i)).isReady ? 0 : 4);
			}

			Logger.log(Log.DEBUG, "ReadyStatus", allReady ? "allReady" : "notAllReady");
			startButton.setVisibility(4);
			// The start button and the 20 s auto-start timer appear only when every player is
			// ready, the local user is host, the table is in state S0 and there are at least two
			// players. allReady starts true, so an empty or single-player list would pass without
			// the size check.
			if (allReady && ownPlayer.isHost && tableState == TableState.S0
					&& players.size() > 1) {
				startButton.setVisibility(0);
				startButton.bringToFront();
				if (ownPlayer.countdown != null)
					ownPlayer.countdown.start(20);
				startTimer = (new StartGameTimer(this, 20000L, 1000L)).start();
			}
		} else {
			readyButton.setVisibility(4);
			startButton.setVisibility(4);
			if (GameConfig.gameType != GameType.c3gold)
				leaveButton.setVisibility(4);
			tableInfoText.setVisibility(4);
		}
	}

	public final void showInfoMessage(String s) {
		// Only the text changes; visibility is left to the caller, as in showForcedInviteOut and
		// updateButtons.
		tableInfoText.setText(s);
		tableInfoText.bringToFront();
		tableInfoText.requestLayout();
	}
}
