/*
 * Roulette game screen. onCreate finds the views, sizes them from scaled design units, wires the
 * chip, repeat, undo, spin, home, settings and exchange listeners, and starts StartCountDown.
 * Betting state lives in package-visible fields (betAmount, totalBet, betsLocked, betsCleared)
 * that the listener and runnable classes read and write directly. setWinningNumber spins the Wheel
 * and stores resultNumber, and showResult then colours the result box from that stored value, so
 * the two must run in that order. Messages to the screen go through a Handler backed by
 * RouletteHandlerCallback.
 */
package com.brilalia.game.roulette;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.font.BitmapFont;
import com.welvovex.font.StarFieldView;
import com.brilalia.logic.User;
import com.brilalia.network.SocketClient;
import com.welvovex.ui.langquat.BaseActivity;
import com.welvovex.ui.langquat.YanivPreferencesScreen;
import com.brilalia.logic.GameKeys;
import com.brilalia.risetextview.RiseNumberTextView;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class GameRoulette extends BaseActivity {
	StarFieldView starField; // Trường sao
	BitmapFont font;

	public RelativeLayout root; // Layout gốc chứa toàn bộ giao diện
	RelativeLayout childLayout; // Layout con chứa các phần tử bên trong
	LockableScrollView scrollView; // Scroll view có khóa để cuộn mặt vòng quay
	HorizontalScrollView historyScroll; // Thanh cuộn ngang

	LinearLayout controlTop; // Nhóm điều khiển trên
	private LinearLayout historyLayout; // Layout hiển thị lịch sử các kết quả

	private RelativeLayout resultBox; // Ô hiển thị kết quả cuối cùng
	private RelativeLayout bChangeLayout; // Nút đổi số dư / cộng
	private RelativeLayout betLayout; // Layout phần cược
	private RelativeLayout winLayout; // Layout phần thắng
	private RelativeLayout homeLayout; // Nút quay về menu
	RelativeLayout nameLayout; // Ô hiển thị tên và số dư
	RelativeLayout spinLayout; // Nút quay vòng
	RelativeLayout undoLayout; // Nút hoàn tác cược
	RelativeLayout repeatLayout; // Nút đặt lại cược

	private TextView nameText; // Hiển thị tên người chơi
	RiseNumberTextView balanceText; // Hiển thị số dư có hiệu ứng tăng dần
	private TextView spinText; // Chữ trên nút quay
	private TextView undoText; // Chữ trên nút hủy
	TextView repeatText; // Chữ trên nút đặt lại

	private TextView resultText; // Hiển thị kết quả hiện tại
	private TextView bChangeText; // Chữ "+"
	private TextView betText; // Chữ của phần cược
	TextView bAmountText; // Số tiền đang cược
	private TextView winText; // Chữ của phần thắng
	TextView winAmountText; // Số tiền thắng
	private TextView homeText; // Chữ trên nút về nhà

	ImageView leftArrow; // Mũi tên di chuyển khung cược

	private ImageView settingButton; // Nút cài đặt

	RelativeLayout resultLayout; // Layout hiện kết quả toàn màn
	private View topView; // View viền trên
	private View bottomView; // View viền dưới
	Wheel wheel; // View mặt vòng quay

	ExtendView extendView; // Vùng đặt cược chính

	/**
	 * Only created in onCreate when User.pass is positive, and then on the activity returned by
	 * BaseActivity.getCurrent().
	 */
	public PasswordDialog passwordDialog;
	User gameData;

	/**
	 * Messages sent to this handler are processed by RouletteHandlerCallback. showResult also
	 * schedules its delayed runnables on it.
	 */
	private Handler handler = new Handler(new RouletteHandlerCallback(this, this));

	private RelativeLayout[] chipLayouts = new RelativeLayout[10]; // Layout các
																	// loại chip
	int betAmount = 0; // Số tiền cược hiện tại
	int totalBet = 0; // Tổng số tiền cược

	private int[] coinDrawables = new int[10]; // ID ảnh các chip xu
	public boolean betsLocked = false; // Biến báo hiệu khóa cược
	public int lastBet = 0; // Cược trước đó
	public int resultNumber = 0; // Kết quả quay cuối cùng

	/**
	 * Colour tables for pockets 1 to 36, which styleHistoryEntry and showResult search linearly. 0
	 * appears in neither table and is handled separately.
	 */
	private int[] blackNumbers = { 2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35 };
	private int[] redNumbers = { 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 };

	private int spinCount = 0; // Đếm số lần đã quay
	private TextView[] historyTexts = new TextView[5]; // Mảng TextView lịch sử
	/**
	 * Holds results as strings, oldest first. showResult caps it at five entries.
	 */
	private ArrayList history = new ArrayList(); // Danh sách số hiện lịch sử
	boolean wheelShown = false; // Cờ được bật khi cuộn hết sang trái
	boolean betsCleared = false; // Cờ cho biết các cược đã bị bỏ hết và có thể đặt lại

	// Mở màn hình cài đặt
	static void openSettings(GameRoulette roulette) {
		// Opens YanivPreferencesScreen with the extra ingame set to false, started from the given
		// roulette activity.
		Intent intent = new Intent(roulette, YanivPreferencesScreen.class);
		intent.putExtra("ingame", false);
		roulette.startActivity(intent);
	}

	// Hàm định dạng ô lịch sử
	private void styleHistoryEntry(int slot, int resultVal) {
		// A negative slot is ignored. Otherwise the cell shows the number in bold white with a
		// background chosen by pocket colour.
		if (slot >= 0) {
			historyTexts[slot].setText("" + resultVal);
			historyTexts[slot].setTypeface(null, Typeface.BOLD);
			historyTexts[slot].setTextColor(Color.WHITE);
			int idx;
			// 0 gets history0, and neither table loop matches it afterwards. A number outside 0 to
			// 36 keeps whatever background the cell already had.
			if (resultVal == 0) {
				historyTexts[slot].setBackgroundResource(R.drawable.history0);
			}

			for (idx = 0; idx < this.blackNumbers.length; ++idx) {
				if (this.blackNumbers[idx] == resultVal) {
					historyTexts[slot].setBackgroundResource(R.drawable.historyblack);
					break;
				}
			}

			for (idx = 0; idx < this.redNumbers.length; ++idx) {
				if (this.redNumbers[idx] == resultVal) {
					historyTexts[slot].setBackgroundResource(R.drawable.historyred);
					break;
				}
			}
		}
	}

	/**
	 * Overrides BaseActivity's accessor so that shared code posting to getHandler reaches
	 * RouletteHandlerCallback on this screen.
	 */
	@Override
	public final Handler getHandler() {
		return this.handler;
	}

	// Highlight chip đang được chọn
	public final void highlightChip(int paramInt) {
		// Marks chip paramInt with bg_roulette_xu and clears the other backgrounds. The loop runs
		// over coinDrawables.length, so that array must stay as long as chipLayouts, and an index
		// outside 0 to 9 clears all ten chips.
		for (int i = 0; i < this.coinDrawables.length; ++i)
			if (paramInt == i) {
				this.chipLayouts[i].setBackgroundResource(R.drawable.bg_roulette_xu);
			} else {
				this.chipLayouts[i].setBackgroundDrawable(null);
			}
	}

	// Hiển thị kết quả sau khi quay
	public final void showResult(int resultVal, int winAmount) {
		spinCount++;
		history.add("" + resultVal);
		// Keeps only the latest five results by dropping the oldest.
		if (history.size() > 5) {
			history.remove(0);
		}

		// Cells are filled newest first. With history [5, 17, 0], i=0 writes 5 into slot 2 and i=2
		// writes 0 into slot 0, so historyTexts[0] always shows the latest result.
		for (int i = 0; i < history.size(); ++i) {
			int num = Integer.parseInt((String) history.get(i));
			styleHistoryEntry(history.size() - i - 1, num);
		}

		historyLayout.setVisibility(View.VISIBLE);
		// The text shows resultVal, while the box colour below comes from resultNumber.
		resultText.setText("" + resultVal);
		winAmountText.setText(CodeUtil.formatMoney(winAmount));
		balanceText.setText(CodeUtil.formatMoney(GameKeys.getInstance().getAg()));

		// Đổi màu hộp kết quả tùy theo kết quả
		if (resultNumber == 0) {
			// box2 is used for 0, box1 for black pockets and box3 for red. A value outside 0 to 36
			// leaves the previous box background.
			resultBox.setBackgroundResource(R.drawable.box2);
		}

		int i;
		for (i = 0; i < blackNumbers.length; ++i) {
			if (blackNumbers[i] == resultNumber) {
				resultBox.setBackgroundResource(R.drawable.box1);
				break;
			}
		}

		for (i = 0; i < redNumbers.length; ++i) {
			if (redNumbers[i] == resultNumber) {
				resultBox.setBackgroundResource(R.drawable.box3);
				break;
			}
		}

		// After the board highlight, WinAmountRunnable runs 500 ms later and RoundEndRunnable runs
		// 3700 ms later, both on the same handler.
		extendView.highlightResult();
		handler.postDelayed(new WinAmountRunnable(this, winAmount), 500L);
		handler.postDelayed(new RoundEndRunnable(this), 3700L);
	}

	// Cuộn hết sang trái
	public final void showWheel() {
		// Scrolls the lockable view fully left to reveal the wheel and points the arrow right.
		// showBoard does the mirror image, and wheelShown records which side is in view.
		scrollView.fullScroll(View.FOCUS_LEFT);
		leftArrow.setImageResource(R.drawable.view_right);
		wheelShown = true;
	}

	public final void showBAmount(int b) {
		this.bAmountText.setText(CodeUtil.formatMoney(b));
	}

	public final void showBalance(int bal) {
		this.balanceText.setText(CodeUtil.formatMoney(bal));
	}

	// Cuộn hết sang phải
	public final void showBoard() {
		scrollView.fullScroll(View.FOCUS_RIGHT);
		leftArrow.setImageResource(R.drawable.view_left);
		wheelShown = false;
	}

	public final void lockBets() {
		// Disables the root, passes 100 to ExtendView.lockBoard, sets betsLocked and blanks the
		// result and win texts before a spin.
		root.setEnabled(false);
		extendView.lockBoard(100);
		betsLocked = true;
		resultText.setText("");
		winAmountText.setText("");
	}

	public final void setWinningNumber(int paramInt) {
		// Starts the wheel animation toward the number, stores it for showResult's box colour, and
		// scrolls the wheel into view.
		this.wheel.startSpin(paramInt);
		this.resultNumber = paramInt;
		showWheel();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.game_roulette);
		// PasswordDialog shows itself in its constructor, so the prompt appears during onCreate.
		// The cast throws if the current activity is not a GameRoulette.
		if (User.pass > 0) {
			GameRoulette currentThis = ((GameRoulette) BaseActivity.getCurrent());
			currentThis.passwordDialog = new PasswordDialog(currentThis, currentThis);
		}

		font = new BitmapFont(this);

		// Each lookup's cast must match the view type declared for that id in game_roulette.
		this.root = ((RelativeLayout) this.findViewById(R.id.root));
		this.childLayout = ((RelativeLayout) this.findViewById(R.id.child));
		this.scrollView = ((LockableScrollView) this.findViewById(R.id.scrollView));
		this.wheel = ((Wheel) this.findViewById(R.id.whell));
		this.topView = this.findViewById(R.id.view);
		this.bottomView = this.findViewById(R.id.view1);
		this.controlTop = ((LinearLayout) this.findViewById(R.id.control_top));

		this.leftArrow = ((ImageView) this.findViewById(R.id.ro_left));
		this.resultBox = ((RelativeLayout) this.findViewById(R.id.re_result));
		this.resultText = ((TextView) this.findViewById(R.id.txt_result));

		this.bChangeLayout = ((RelativeLayout) this.findViewById(R.id.re_doiB));
		this.bChangeText = ((TextView) this.findViewById(R.id.txt_doiB));
		// The exchange button shows a literal plus sign.
		this.bChangeText.setText("+");
		this.betLayout = ((RelativeLayout) this.findViewById(R.id.re_datcuoc));
		this.betText = ((TextView) this.findViewById(R.id.txt_datcuoc));
		this.bAmountText = ((TextView) this.findViewById(R.id.txt_so_b));

		this.winLayout = ((RelativeLayout) this.findViewById(R.id.re_win));
		this.winText = ((TextView) this.findViewById(R.id.txt_win));
		this.winAmountText = ((TextView) this.findViewById(R.id.txt_b_win));
		this.settingButton = ((ImageView) this.findViewById(R.id.setting));
		this.homeLayout = ((RelativeLayout) this.findViewById(R.id.re_home));
		this.homeText = ((TextView) this.findViewById(R.id.txt_home));
		this.findViewById(R.id.control_bottom);

		this.nameLayout = ((RelativeLayout) this.findViewById(R.id.re_name));
		this.nameText = ((TextView) this.findViewById(R.id.txt_name));
		this.balanceText = ((RiseNumberTextView) this.findViewById(R.id.txt_ag));
		this.undoLayout = ((RelativeLayout) this.findViewById(R.id.re_undo));
		this.undoText = ((TextView) this.findViewById(R.id.txt_undo));

		// Chip slots img_1 to img_10 become indexes 0 to 9, the indexes that highlightChip uses.
		this.chipLayouts[0] = ((RelativeLayout) this.findViewById(R.id.img_1));
		this.chipLayouts[1] = ((RelativeLayout) this.findViewById(R.id.img_2));
		this.chipLayouts[2] = ((RelativeLayout) this.findViewById(R.id.img_3));
		this.chipLayouts[3] = ((RelativeLayout) this.findViewById(R.id.img_4));
		this.chipLayouts[4] = ((RelativeLayout) this.findViewById(R.id.img_5));
		this.chipLayouts[5] = ((RelativeLayout) this.findViewById(R.id.img_6));
		this.chipLayouts[6] = ((RelativeLayout) this.findViewById(R.id.img_7));
		this.chipLayouts[7] = ((RelativeLayout) this.findViewById(R.id.img_8));
		this.chipLayouts[8] = ((RelativeLayout) this.findViewById(R.id.img_9));
		this.chipLayouts[9] = ((RelativeLayout) this.findViewById(R.id.img_10));
		this.spinLayout = ((RelativeLayout) this.findViewById(R.id.re_spin));
		this.spinText = ((TextView) this.findViewById(R.id.txt_spin));
		this.repeatLayout = ((RelativeLayout) this.findViewById(R.id.re_datlai));
		this.repeatText = ((TextView) this.findViewById(R.id.txt_datlai));
		this.historyLayout = ((LinearLayout) this.findViewById(R.id.linear_history));
		// History stays hidden until the first showResult makes it visible.
		this.historyLayout.setVisibility(View.INVISIBLE);

		// Cells result_1 to result_5 are slots 0 to 4, and showResult writes the newest result
		// into slot 0.
		this.historyTexts[0] = ((TextView) this.findViewById(R.id.result_1));
		this.historyTexts[1] = ((TextView) this.findViewById(R.id.result_2));
		this.historyTexts[2] = ((TextView) this.findViewById(R.id.result_3));
		this.historyTexts[3] = ((TextView) this.findViewById(R.id.result_4));
		this.historyTexts[4] = ((TextView) this.findViewById(R.id.result_5));
		this.historyScroll = ((HorizontalScrollView) this.findViewById(R.id.hoz));
		this.resultLayout = ((RelativeLayout) this.findViewById(R.id.result));
		this.extendView = ((ExtendView) this.findViewById(R.id.ex_view));

		// Base text size comes from the screen height. A 720 px tall screen gives 720 / 22 ≈ 32.7
		// before scaleTextSize, and the smaller labels use nt minus 3.5.
		float nt = scaleTextSize(displayMetrics.heightPixels / 22.0F);

		final RelativeLayout.LayoutParams wheelParams = (RelativeLayout.LayoutParams) wheel.getLayoutParams();
		// The sizes and margins below are design units passed through the inherited scale,
		// setWidth, setHeight and setSize helpers.
		wheelParams.leftMargin = scale(8);

		setHeight(controlTop, 30);
		((RelativeLayout.LayoutParams) controlTop.getLayoutParams()).topMargin = scale(1);

		setWidth(leftArrow, 60);

		setWidth(resultBox, 35);
		((LinearLayout.LayoutParams) resultBox.getLayoutParams()).leftMargin = scale(2);

		setWidth(bChangeLayout, 45);
		((LinearLayout.LayoutParams) bChangeLayout.getLayoutParams()).leftMargin = scale(2);

		setWidth(betLayout, 86);
		((LinearLayout.LayoutParams) betLayout.getLayoutParams()).leftMargin = scale(2);

		setWidth(winLayout, 86);
		((LinearLayout.LayoutParams) winLayout.getLayoutParams()).leftMargin = scale(2);

		setWidth(settingButton, 45);
		((LinearLayout.LayoutParams) settingButton.getLayoutParams()).leftMargin = scale(2);

		setWidth(homeLayout, 65);
		((LinearLayout.LayoutParams) homeLayout.getLayoutParams()).leftMargin = scale(2);

		((RelativeLayout.LayoutParams) historyLayout.getLayoutParams()).leftMargin = scale(42);
		((RelativeLayout.LayoutParams) historyLayout.getLayoutParams()).topMargin = scale(20);

		((RelativeLayout.LayoutParams) nameText.getLayoutParams()).leftMargin = scale(48);
		((RelativeLayout.LayoutParams) balanceText.getLayoutParams()).leftMargin = scale(48);

		setSize(historyTexts, 30, 30);
		setSize(bottomView, 10, 7);
		setSize(topView, 10, 7);
		resultText.setTextSize(nt);
		bChangeText.setTextSize(nt);
		betText.setTextSize(nt - 3.5f);
		bAmountText.setTextSize(nt - 3.5f);
		winText.setTextSize(nt - 3.5f);
		winAmountText.setTextSize(nt - 3.5f);
		homeText.setTextSize(nt);
		// This is integer division, so the ratio test holds only when the width is at least the
		// height but under twice it. For example, 1600x1200 gives 1, and with width above 1400 px
		// these labels shrink further to nt minus 4.5.
		if (displayMetrics.widthPixels / displayMetrics.heightPixels == 1 && displayMetrics.widthPixels > 1400) {
			bChangeText.setTextSize(nt - 4.5f);
			betText.setTextSize(nt - 4.5f);
			bAmountText.setTextSize(nt - 4.5f);
			winText.setTextSize(nt - 4.5f);
			winAmountText.setTextSize(nt - 4.5f);
		}

		setSize(nameLayout, 110, 32);
		this.setSize(chipLayouts, 30, 30);
		setSize(spinLayout, 80, 32);
		setSize(repeatLayout, 80, 32);
		setSize(undoLayout, 80, 32);

		balanceText.setTextSize(nt - 3.5f);
		nameText.setTextSize(nt - 3.5f);
		spinText.setTextSize(nt - 3.5f);
		repeatText.setTextSize(nt - 3.5f);
		undoText.setTextSize(nt - 3.5f);
		setWidth(historyScroll, 179);
		// post defers ChildLayoutRunnable and WheelLayoutRunnable to a later turn of the UI
		// thread, after this onCreate has returned.
		childLayout.post(new ChildLayoutRunnable(this));
		wheel.post(new WheelLayoutRunnable(this));
		// Bets are placed through this one touch listener on the root, not through per-cell
		// listeners.
		root.setOnTouchListener(new BoardTouchListener(this));
		// These ids are not read elsewhere in this file. Their count is what highlightChip loops
		// over.
		coinDrawables[0] = R.drawable.xu1_2;
		coinDrawables[1] = R.drawable.xu2_2;
		coinDrawables[2] = R.drawable.xu3_2;
		coinDrawables[3] = R.drawable.xu4_2;
		coinDrawables[4] = R.drawable.xu5_2;
		coinDrawables[5] = R.drawable.xu6_2;
		coinDrawables[6] = R.drawable.xu7_2;
		coinDrawables[7] = R.drawable.xu8_2;
		coinDrawables[8] = R.drawable.xu9_2;
		coinDrawables[9] = R.drawable.xu10_2;
		bAmountText.setText("");
		leftArrow.setOnClickListener(new ArrowClickListener(this));

		// Each chip gets its own listener class, matched by position.
		chipLayouts[0].setOnClickListener(new Chip1ClickListener(this));
		chipLayouts[1].setOnClickListener(new Chip2ClickListener(this));
		chipLayouts[2].setOnClickListener(new Chip3ClickListener(this));
		chipLayouts[3].setOnClickListener(new Chip4ClickListener(this));
		chipLayouts[4].setOnClickListener(new Chip5ClickListener(this));
		chipLayouts[5].setOnClickListener(new Chip6ClickListener(this));
		chipLayouts[6].setOnClickListener(new Chip7ClickListener(this));
		chipLayouts[7].setOnClickListener(new Chip8ClickListener(this));
		chipLayouts[8].setOnClickListener(new Chip9ClickListener(this));
		chipLayouts[9].setOnClickListener(new Chip10ClickListener(this));

		// A balance above 100000 highlights the sixth chip and posts ChipScrollRunnable on
		// historyScroll, leaving betAmount at 0 here. Otherwise the first chip is highlighted and
		// betAmount starts at 1.
		if (GameKeys.getInstance().getAg() > 100000) {
			chipLayouts[5].setBackgroundResource(R.drawable.bg_roulette_xu);
			historyScroll.post(new ChipScrollRunnable(this));
		} else {
			chipLayouts[0].setBackgroundResource(R.drawable.bg_roulette_xu);
			betAmount = 1;
		}

		repeatLayout.setOnClickListener(new BetToggleListener(this));
		undoLayout.setOnClickListener(new UndoClickListener(this));
		spinLayout.setOnClickListener(new SpinClickListener(this));

		// Name and balance come from the GameKeys singleton, the same source that
		// BetToggleListener and showResult use for the balance.
		nameText.setText(GameKeys.getInstance().getUsername());
		balanceText.setText(CodeUtil.formatMoney(GameKeys.getInstance().getAg()));

		homeLayout.setOnClickListener(new HomeClickListener(this));
		settingButton.setOnClickListener(new SettingClickListener(this));
		this.bChangeLayout.setOnClickListener(new ExchangeClickListener(this));

		// StartCountDown is created with 1000 and 20 and started as the last step of setup.
		new StartCountDown(this, 1000L, 20L).start();
	}

	/**
	 * Sends the lock password that GameKeys received, {"evt":"pass","P":password}, and waits for the
	 * server's answer (RouletteHandlerCallback).
	 */
	public final void onPasswordSubmitted() {
		// If building the JSON fails, only the stack trace is printed, nothing is sent, and the
		// loading indicator stays up.
		showLoading(getString(R.string.c3_roulette_checking));
		try {
			SocketClient.getInstance().send(new JSONObject().put("evt", "pass").put("P", GameKeys.lockPassword).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the wheel's bitmaps and ExtendView's resources after the base teardown. Nothing
		// may draw the wheel after this.
		super.onDestroy();
		this.wheel.recycleBitmaps();
		this.extendView.release();
	}
}
