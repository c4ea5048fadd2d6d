/*
 * A game lobby screen that lists the game's rooms, shows the tables of the selected room, and
 * hosts a channel-filtered chat panel. onCreate binds and sizes the views, wires click listeners,
 * then calls requestRooms. The server's answer is handled by updateRoomButtons, which fills six
 * fixed room slots and calls enterRoom for the busiest room. enterRoom clears the tables, shows a
 * spinner and sends a "selectR" request, after which refreshTables and hideProgress update the
 * screen. All room, table, chat and user data is read from the GameKeys singleton rather than from
 * method arguments, and onResume installs this activity's Handler there.
 */
package com.welvovex.ui.fun52;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.log.Logger;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.activity.LobbyRoomActivity;
import com.brilalia.callback.HandlerOwner;
import com.brilalia.callback.ProgressListener;
import com.brilalia.callback.RoomListListener;
import com.brilalia.callback.TableListListener;
import com.brilalia.callback.UserInfoListener;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameTableInfo;
import com.brilalia.logic.LQ;
import com.brilalia.logic.User;
import com.brilalia.network.SocketClient;
import com.brilalia.ui.dialogs.MessageDialog;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each callback method takes no data of its own; each one re-reads the current state from
 * GameKeys, so that state must be up to date before the callback runs.
 */
public class Lobby52Fun extends BaseActivity implements HandlerOwner,
		UserInfoListener, ProgressListener, RoomListListener, TableListListener {

	private ListView tableListView;
	private ProgressDialog progressDialog;
	private Button sendChatButton;
	private TextView mailText;
	private TextView messageText;
	/**
	 * Six slots bound in onCreate. Slot i shows rooms[i] for every i below the room count. The
	 * slot at index equal to the room count becomes the chat-room button.
	 */
	Button[] roomButtons;
	private TextView giftCodeText;
	private TextView feedbackText;
	private TextView settingText;
	private ListView chatListView;
	private View multiChanelView;
	private ImageView pChanelImage;

	/**
	 * One Handler per activity instance; getHandler returns it and onResume stores it into
	 * GameKeys.
	 */
	private Handler handler = new Handler(new LobbyHandler(this, this));

	Button joinGameButton;
	Button createGameButton;
	Button quickJoinButton;
	EditText chatEditText;
	public int defaultRequestCode = 202;
	/**
	 * chatMode takes every value passed to changeChatMode, including 0, and is the value handed on
	 * to GameKeys.setChatMode.
	 */
	public int chatMode;
	/**
	 * lastChatMode only takes non-zero modes, and it alone decides which tab is highlighted.
	 */
	public int lastChatMode;
	Dialog inputDialog;
	private ImageView backImage;// Quay lai
	private ImageButton mailButton;// Hop thu
	private ImageButton feedbackButton;// Gui gop y
	private ImageButton settingButton;// Cai dat
	private ImageButton giftCodeButton;
	private ImageButton bankButton;// Ngan hang

	private TextView usernameText;
	private TextView agText;
	private TextView tableNameText;
	private TextView tableCodeText;
	private TextView minBetText;
	private TextView playerCountText;
	private TextView unreadCountText;

	private RelativeLayout vipLayout;
	private ImageView avatarImage;

	private TextView gameLogoText;

	/**
	 * id indexes GameKeys rooms. The button look is reset and the table list is cleared before the
	 * early return, so an empty room list still leaves no stale tables. For a valid id, the method
	 * records the room globally, highlights its button, replaces the spinner and sends {"id",
	 * "gameid", "evt":"selectR"} over the shared socket.
	 */
	private void enterRoom(int id) {
		initLobbyButtons();
		GameKeys.getInstance().tables = new GameTableInfo[0];

		if (GameKeys.getInstance().rooms.length <= 0)
			return;

		GameKeys.roomId = GameKeys.getInstance().rooms[id].getId();
		// One-based level. For example, picking the third button (id 2) stores levelIndex 3.
		User.levelIndex = id + 1;
		Logger.log(3, "CubeiaClient", "Send Enter Room: " + GameKeys.roomId);
		// An empty adapter replaces the previous room's tables while the new list is awaited;
		// refreshTables later shows GameKeys tables.
		showTables(new GameTableInfo[0]);
		GameKeys.getInstance().tables = new GameTableInfo[0];

		// Only the slot whose index equals id gets the selected drawable; every other slot is
		// reset, so exactly one room looks active.
		for (int i = 0; i < roomButtons.length; i++) {
			if (i == id) {
				roomButtons[i]
						.setBackgroundResource(R.drawable.room_bg_selected_52fun);
			} else {
				roomButtons[i].setBackgroundResource(R.drawable.room_bg_52fun);
			}
		}
		try {
			Logger.log(6, "Test", "show wdialog");

			// Closing the old spinner first keeps repeated room taps from stacking several
			// dialogs.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.c3_lobby_gettable));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The back key can close the spinner, but a touch outside it cannot.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			JSONObject request = new JSONObject();
			request.put("id", GameKeys.roomId);
			request.put("gameid", GameKeys.gameId);
			request.put("evt", "selectR");

			SocketClient.getInstance().send(request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception exception) {
		}
	}

	// Highlights the button of the selected chat channel and shows its messages
	static void changeChatMode(Lobby52Fun lobby, int mode) {
		// Mode 0 leaves lastChatMode alone. For example, after mode 2 then mode 0, chatMode is 0
		// but the "Game" tab stays highlighted.
		if (mode != 0) {
			lobby.lastChatMode = mode;
		}
		lobby.chatMode = mode;
		TextView chatTypeText = (TextView) lobby.findViewById(R.id.tvchattype);
		TextView topUpText = (TextView) lobby.findViewById(R.id.lobby_naplq);

		// The three lobby buttons and the top-up text act as channel tabs here. The active tab
		// gets red text and the lb_quickjoin drawable, the rest get white text and lb_creategame.
		// Mode 1 marks createGameButton, 2 marks quickJoinButton, 4 marks joinGameButton, and any
		// other value marks the top-up text without changing the chat-type label.
		if (lobby.lastChatMode == 1) {
			chatTypeText.setText("Thế giới");
			lobby.quickJoinButton.setTextColor(Color.WHITE);
			lobby.createGameButton.setTextColor(0xFFBF2323);
			lobby.joinGameButton.setTextColor(Color.WHITE);
			topUpText.setTextColor(Color.WHITE);
			lobby.quickJoinButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			lobby.createGameButton.setBackgroundResource(R.drawable.lb_quickjoin_52fun);
			lobby.joinGameButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			topUpText.setBackgroundResource(R.drawable.lb_creategame_52fun);
		} else if (lobby.lastChatMode == 2) {
			chatTypeText.setText("Game");
			lobby.quickJoinButton.setTextColor(0xFFBF2323);
			lobby.createGameButton.setTextColor(Color.WHITE);
			lobby.joinGameButton.setTextColor(Color.WHITE);
			topUpText.setTextColor(Color.WHITE);
			lobby.quickJoinButton.setBackgroundResource(R.drawable.lb_quickjoin_52fun);
			lobby.createGameButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			lobby.joinGameButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			topUpText.setBackgroundResource(R.drawable.lb_creategame_52fun);
		} else if (lobby.lastChatMode == 4) {
			chatTypeText.setText("Chat riêng");
			lobby.quickJoinButton.setTextColor(Color.WHITE);
			lobby.createGameButton.setTextColor(Color.WHITE);
			lobby.joinGameButton.setTextColor(0xFFBF2323);
			topUpText.setTextColor(Color.WHITE);
			lobby.quickJoinButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			lobby.createGameButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			lobby.joinGameButton.setBackgroundResource(R.drawable.lb_quickjoin_52fun);
			topUpText.setBackgroundResource(R.drawable.lb_creategame_52fun);
		} else {
			lobby.quickJoinButton.setTextColor(Color.WHITE);
			lobby.createGameButton.setTextColor(Color.WHITE);
			lobby.joinGameButton.setTextColor(Color.WHITE);
			topUpText.setTextColor(0xFFBF2323);
			lobby.quickJoinButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			lobby.createGameButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			lobby.joinGameButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
			topUpText.setBackgroundResource(R.drawable.lb_quickjoin_52fun);
		}
		// The raw chatMode, including 0, is passed to GameKeys before the shared message list is
		// redrawn.
		GameKeys.setChatMode(lobby.chatMode);
		lobby.showChatMessages(GameKeys.chatMessages);
	}

	/**
	 * Builds a fresh adapter on every call and re-attaches the item click listener, so each
	 * refresh fully replaces the previous table list.
	 */
	private void showTables(GameTableInfo tables[]) {
		tableListView.setVisibility(View.VISIBLE);

		TableListAdapter tableListAdapter = new TableListAdapter(
				this, this, tables);

		tableListView.setAdapter(tableListAdapter);
		tableListView.invalidate();
		tableListView.refreshDrawableState();
		tableListView.setTextFilterEnabled(true);
		tableListView.setOnItemClickListener(new TableItemClickListener(
				this));
	}

	/**
	 * Static entry point that gives the package's listener classes access to the private
	 * enterRoom.
	 */
	static void openRoom(Lobby52Fun lobby, int id) {
		lobby.enterRoom(id);
	}

	/** Asks the server for the game's levels and rooms ("1", "getLR"); updateRoomButtons shows them. */
	void requestRooms() {
		LobbyRoomActivity.request("1", -1);
		LobbyRoomActivity.request("getLR", -1);
	}

	/**
	 * Restores the three buttons to their lobby role, undoing the tab look set by changeChatMode:
	 * labels, quick-join highlighted, top-up text emptied, game listeners rebound.
	 */
	private void initLobbyButtons() {
		// The +1 here and the -1 below cancel out, so the applied size is scaleTextSize(height /
		// 22). For example, a height of 720 passes 32.7 to scaleTextSize.
		float textSize = 1.0F + scaleTextSize(displayMetrics.heightPixels / 22.0F);
		quickJoinButton.setTextSize(textSize - 1.0F);
		createGameButton.setTextSize(textSize - 1.0F);
		joinGameButton.setTextSize(textSize - 1.0F);
		((TextView) findViewById(R.id.lobby_naplq)).setTextSize(textSize - 1.0F);

		quickJoinButton.setTextColor(0xFFCC2222);
		createGameButton.setTextColor(Color.WHITE);
		joinGameButton.setTextColor(Color.WHITE);

		quickJoinButton.setText("Chơi ngay");
		createGameButton.setText("Tạo bàn");
		joinGameButton.setText("Vào bàn");
		((TextView) findViewById(R.id.lobby_naplq)).setText("");

		quickJoinButton.setBackgroundResource(R.drawable.lb_quickjoin_52fun);
		createGameButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
		joinGameButton.setBackgroundResource(R.drawable.lb_creategame_52fun);
		((TextView) findViewById(R.id.lobby_naplq))
				.setBackgroundResource(R.drawable.lb_napb_52fun);

		joinGameButton.setOnClickListener(new JoinGameClickListener(this));
		createGameButton.setOnClickListener(new CreateGameClickListener(
				this));
		quickJoinButton.setOnClickListener(new QuickJoinClickListener(
				this));
		findViewById(R.id.lobby_naplq).setOnClickListener(new TopUpClickListener(this));
	}

	@Override
	public final Handler getHandler() {
		return handler;
	}

	/**
	 * A new adapter is built for the given list on each call. setSelection(count - 1) scrolls to
	 * the newest message at the bottom.
	 */
	public final void showChatMessages(List list) {
		ChatListAdapter chatListAdapter = new ChatListAdapter(this, getApplicationContext(),
				list);
		chatListAdapter.notifyDataSetChanged();
        System.out.println("size ==> "+list.size());
		chatListView.setAdapter(chatListAdapter);
		chatListView.setSelection(chatListAdapter.getCount() - 1);
	}

	@Override
	public final void refreshInfo() {
		usernameText.setText(GameKeys.getInstance().getUsername());
		agText.setText(CodeUtil.formatMoney(GameKeys.getInstance().getAg()));
		// The badge size is 0.58 × 0.28 of the screen width. For example, a width of 1280 gives
		// 358.4, then 207.87, truncated to 207.
		int vip = (int) (0.58000004F *(0.28F * getDisplayMetrics().widthPixels));
		setVipBadge(GameKeys.getInstance().getVip(), vipLayout, vip);

		loadAvatar(avatarImage,
				usernameText, GameKeys.getInstance().avatar);

		int messageCount = GameKeys.getInstance().getUnreadCount();
		// The count text is hidden with INVISIBLE rather than GONE when nothing is unread, so the
		// layout keeps its space.
		if (messageCount > 0) {
			unreadCountText.setText(String.valueOf(messageCount));
			unreadCountText.setVisibility(View.VISIBLE);
		} else {
			unreadCountText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void hideProgress() {
		// Does nothing when no spinner was ever created or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void updateRoomButtons() {
		int roomCount = GameKeys.getInstance().rooms.length;
		int bestUserCount = 0;
		int bestRoomId = 0;
		// The loop runs over all six slots regardless of the room count, so slots past the chat
		// slot are hidden.
		for (int i = 0; i < 6; i++) {
			if (i > roomCount - 1) {
				roomButtons[i].setVisibility(View.GONE);
				if (roomCount == 3 && i == roomCount) {
					roomButtons[roomCount].setVisibility(View.VISIBLE);
					roomButtons[roomCount].setText("");
				}
				// The first slot after the last room becomes the chat button. For example, with 2
				// rooms, slot 2 says "Chém gió" and slots 3 to 5 are GONE.
				if (i == roomCount) {
					roomButtons[i].setVisibility(View.VISIBLE);
					roomButtons[i].setText("Chém gió");
					roomButtons[i]
							.setOnClickListener(new ChatRoomClickListener(this));
				}
			} else {
				// Any real room makes the table header visible and hides the chat panel, so the
				// lobby opens on the table view.
				findViewById(R.id.chatPanel).setVisibility(View.INVISIBLE);
				findViewById(R.id.listHeader).setVisibility(View.VISIBLE);
				roomButtons[i].setVisibility(View.VISIBLE);
				roomButtons[i]
						.setOnClickListener(new RoomClickListener(this,
								i));
				roomButtons[i].setText(GameKeys.getInstance().rooms[i].getName());

				int balan = GameKeys.getInstance().rooms[i].getUserCount();

				// Only rooms with more than 250 users compete, and only a strictly larger count
				// wins, so ties keep the earlier room. For example, counts [100, 300, 300, 400]
				// pick index 3, while [100, 200] leave the default 0.
				if (balan > 250) {
					if (balan > bestUserCount) {
						bestUserCount = balan;
						bestRoomId = i;
					}
				}
			}
		}
		// Runs even with zero rooms, in which case enterRoom clears the tables and returns before
		// sending anything.
		enterRoom(bestRoomId);
	}

	@Override
	public final void refreshTables() {
		showTables(GameKeys.getInstance().tables);
	}

	@Override
	public final void resetBackground() {
		// The base reset runs first, so the black color set afterwards is what remains.
		super.resetBackground();
		backgroundView.setBackgroundColor(Color.BLACK);
	}

	/**
	 * Returns true when play can proceed. Otherwise it opens a dialog and returns false. The
	 * threshold is ten times the first bet level, or 1000 when no bet levels exist. For example, a
	 * first level of 500 requires 5000, so a balance of 4000 shows the dialog.
	 */
	protected final boolean hasEnoughMoney() {
		int defaultMinimum = 1000;

		// With no rooms loaded, the check is skipped and no dialog is shown.
		if (GameKeys.getInstance().rooms.length <= 0) {
			return true;
		}

		if (GameKeys.getInstance().getAg() < (GameKeys.betLevels == null || GameKeys.betLevels
				.size() <= 0 ? defaultMinimum
				: GameKeys.betLevels.get(0) * 10)) {
			MessageDialog dialog = new MessageDialog(
					this);

			// The positive button depends on the channel; the negative button offers a top-up in
			// both cases.
			if (LQ.inVipChannel) {
				dialog.setMessage(getString(R.string.c3_lobby_publicChannel));
				dialog.setPositiveText(getString(R.string.c3_lobby_hangbinhdan));
				dialog.setPositiveListener(new PublicChannelClickListener(this, dialog));
			} else {
				dialog.setMessage(getString(R.string.c3_lobby_checkAG));
				dialog.setPositiveText(getString(R.string.c3_taoban_txt_dongy));
				dialog.setPositiveListener(new LowMoneyConfirmListener(this, dialog));
			}
			dialog.setNegativeText(getString(R.string.c3_nap_txt_naptien));
			dialog.setNegativeListener(new TopUpDialogListener(this, dialog));
			dialog.showSized(scale(300), scale(110));

			return false;
		}

		return true;
	}

	protected final void openCreateGame() {
		startScreen(16, 111);
	}

	/**
	 * Builds a fresh dialog on each call and stores it in inputDialog. The field accepts digits
	 * only, shows a "Vào bàn" action key, and has key, click and focus listeners bound to this
	 * activity.
	 */
	protected final void showGameIdDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.inputgameid, null);

		inputDialog = new Dialog(this);
		EditText gameIdEditText = (EditText) dialogView.findViewById(R.id.table_id);

		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(gameIdEditText, InputMethodManager.SHOW_IMPLICIT);
		gameIdEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		gameIdEditText.setImeActionLabel("Vào bàn", EditorInfo.IME_ACTION_GO);
		gameIdEditText.setOnKeyListener(new GameIdKeyListener(
				this, gameIdEditText));
		gameIdEditText
				.setOnClickListener(new GameIdClickListener(this, gameIdEditText));

		gameIdEditText
				.setOnFocusChangeListener(new GameIdFocusListener(this, gameIdEditText));

		// The feature has to be requested before setContentView, or
		// Android throws.
		inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inputDialog.setContentView(dialogView);
		// A transparent background, so only the inflated layout's own background
		// shows.
		inputDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		inputDialog.show();

		// The runnable is posted 200 ms after show(), so it runs once the dialog window exists,
		// unlike the immediate showSoftInput call above.
		gameIdEditText.postDelayed(new ShowKeyboardRunnable(this,
				gameIdEditText), 200L);
		// Unlike the room spinner, this dialog closes when tapped outside.
		inputDialog.setCanceledOnTouchOutside(true);
	}

	// Create UI
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and every findViewById below depends on it.
		setContentView(R.layout.lobby_52fun);
		super.onCreate(savedInstanceState);

		// Get resource
		{
			chatListView = (ListView) findViewById(R.id.list_chat);
			findViewById(R.id.msgcomposepanel);
			findViewById(R.id.tvchattype);
			chatEditText = (EditText) findViewById(R.id.edtChat);
			sendChatButton = (Button) findViewById(R.id.btnSendChat);

			backImage = (ImageView) findViewById(R.id.lobby_back);
			mailButton = (ImageButton) findViewById(R.id.lobby_mail);
			feedbackButton = (ImageButton) findViewById(R.id.lobby_feedback);
			settingButton = (ImageButton) findViewById(R.id.lobby_setting);
			giftCodeButton = (ImageButton) findViewById(R.id.lobby_giftcode);
			bankButton = (ImageButton) findViewById(R.id.lobby_bank);

			findViewById(R.id.b);
			resizeIcon(R.id.b, 16);

			roomButtons = new Button[6];
			roomButtons[0] = (Button) findViewById(R.id.lobby_r1);
			roomButtons[1] = (Button) findViewById(R.id.lobby_r2);
			roomButtons[2] = (Button) findViewById(R.id.lobby_r3);
			roomButtons[3] = (Button) findViewById(R.id.lobby_r4);
			roomButtons[4] = (Button) findViewById(R.id.lobby_r5);
			roomButtons[5] = (Button) findViewById(R.id.lobby_r6);

			joinGameButton = (Button) findViewById(R.id.lobby_joingame);
			createGameButton = (Button) findViewById(R.id.lobby_creategame);
			quickJoinButton = (Button) findViewById(R.id.lobby_quickjoin);

			usernameText = (TextView) findViewById(R.id.lobby_username);
			agText = (TextView) findViewById(R.id.lobby_userag);
			tableNameText = (TextView) findViewById(R.id.lobby_tv_tenban);
			tableCodeText = (TextView) findViewById(R.id.lobby_tv_maban);
			minBetText = (TextView) findViewById(R.id.lobby_tv_muccuoc);
			playerCountText = (TextView) findViewById(R.id.lobby_tv_songuoi);
			unreadCountText = (TextView) findViewById(R.id.mail_unread_count);

			mailText = (TextView) findViewById(R.id.txt_lobby_mail);
			messageText = (TextView) findViewById(R.id.txt_lobby_message);
			giftCodeText = (TextView) findViewById(R.id.txt_lobby_giftcode);
			feedbackText = (TextView) findViewById(R.id.txt_lobby_feedback);
			settingText = (TextView) findViewById(R.id.txt_lobby_setting);

			vipLayout = (RelativeLayout) findViewById(R.id.lobby_uservip);
			gameLogoText = (TextView) findViewById(R.id.lobby_gamelogo);

			// Sets the logo text from the game id; an id not listed keeps the layout's own text.
			// Only 8005 also swaps the gift-code icon and its label.
			if (GameKeys.gameId == 8002) {
				gameLogoText.setText("Ba cây");
			} else if (GameKeys.gameId == 8004) {
				gameLogoText.setText("Binh");
			} else if (GameKeys.gameId == 8006) {
				gameLogoText.setText("Phỏm");
			} else if (GameKeys.gameId == 8007) {
				gameLogoText.setText("Chắn");
			} else if (GameKeys.gameId == 8003) {
				gameLogoText.setText("Xì tố");
			} else if (GameKeys.gameId == 8005) {
				gameLogoText.setText("Tiến lên");
				giftCodeButton.setImageResource(R.drawable.lb_top_52fun);
				giftCodeText.setText("Cao thủ");
			} else if (GameKeys.gameId == 8010) {
				gameLogoText.setText("Liêng");
			} else if (GameKeys.gameId == 8012) {
				gameLogoText.setText("Sâm");
			} else if (GameKeys.gameId == 8008) {
				gameLogoText.setText("Poker");
			} else if (GameKeys.gameId == 8013) {
				gameLogoText.setText("Xóc đĩa");
			}

			avatarImage = (ImageView) findViewById(R.id.lobby_avatar);
			tableListView = (ListView) findViewById(R.id.lobby_gridTable);
		}
		// Add Listener to button
		{
			backImage.setOnClickListener(new BackClickListener(this));
			// Sets the initial button labels and listeners before the remaining header listeners
			// are bound.
			initLobbyButtons();
			settingButton.setOnClickListener(new SettingClickListener(this));

			mailButton.setOnClickListener(new MailClickListener(this));
			avatarImage
					.setOnClickListener(new AvatarClickListener(this));
			usernameText.setOnClickListener(new UsernameClickListener(this));
			bankButton.setOnClickListener(new BankClickListener(this));
			findViewById(R.id.lobby_money).setOnClickListener(new MoneyClickListener(this));
			giftCodeButton.setOnClickListener(new GiftCodeClickListener(this));
			feedbackButton
					.setOnClickListener(new FeedbackClickListener(this));
		}
		// Preset
		{
			// Keeps the keyboard closed on entry even though the layout contains the chat field.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			// Uses the same formula as initLobbyButtons, so the game list text matches the button
			// text.
			float baseTextSize = scaleTextSize(displayMetrics.heightPixels / 22.0F) + 1.0F;
			applyTextSize((ViewGroup) findViewById(R.id.listGameView), baseTextSize);

			findViewById(R.id.lobby_gridTable).setVisibility(View.VISIBLE);
			findViewById(R.id.chatPanel).setVisibility(View.INVISIBLE);

			setHeight(R.id.lobby_paneltop, 60);
			findViewById(R.id.lobby_paneltop).setPadding(0, 0, 0, scale(6));

			setWidth(R.id.homeicon, 86);
			setSize(R.id.lobby_back, 70, 30);
			setWidth(R.id.userinfo, 180);

			((RelativeLayout.LayoutParams) findViewById(R.id.lobby_panelbottom)
					.getLayoutParams()).topMargin = scale(54);
			setHeight(R.id.lobby_whitebar, 6);

			((RelativeLayout.LayoutParams) findViewById(R.id.lobby_panelright)
					.getLayoutParams()).leftMargin = scale(86);
			setHeight(R.id.lobby_panelrightBottom, 34);
			setHeight(R.id.lobby_panel_center_top, 28);
			setHeight(R.id.listHeader, 28);
			setHeight(R.id.tvSystemMsg, 28);
			setHeight(R.id.msgcomposepanel, 40);
			setHeight(R.id.btnSendChat, 60);
			setWidth(R.id.tvchattype, 80);

			setWidth(R.id.lobby_panelleft, 91);
			setSize(R.id.lobby_logo, 86, 56);
			setSize(R.id.lobby_gamelogo, 86, 36);

			// The sum is divided as integers before becoming a float. For example, 720 + 1280 =
			// 2000, and 2000 / 70 gives 28, not 28.57. The sizes below are offsets from its scaled
			// value: +4 for action buttons, +2 for rooms and money, +1 for table headers, −3.25
			// for icon labels.
			float baseFont = (getDisplayMetrics().heightPixels + getDisplayMetrics().widthPixels) / 70;
			float scaledBase = scaleTextSize(baseFont);
		
			applyTextSize(new Button[] { joinGameButton, createGameButton,
					quickJoinButton }, scaledBase + 4);
			applyTextSize(new Button[] { roomButtons[0], roomButtons[1],
					roomButtons[2], roomButtons[3], roomButtons[4],
					roomButtons[5] }, scaledBase + 2);
			applyTextSize(new TextView[] { usernameText }, scaledBase);
			applyTextSize(new TextView[] { agText,
					unreadCountText }, scaledBase + 2);
			applyTextSize(new TextView[] { tableNameText,
					tableCodeText, minBetText, playerCountText },
					scaledBase + 1);

			resizeIcon(mailButton, 40);
			resizeIcon(giftCodeButton, 40);
			resizeIcon(feedbackButton, 40);
			resizeIcon(settingButton, 40);
			resizeIcon(bankButton, 40);
			
			applyTextSize(new TextView[] { mailText,
					messageText, giftCodeText, feedbackText, settingText, null },
					scaledBase - 3.25F);
			((RelativeLayout.LayoutParams) mailText.getLayoutParams())
			.addRule(RelativeLayout.CENTER_IN_PARENT);

			// On compact screens the icon labels are removed and each icon is forced to a scaled
			// 40×40 square.
			if (compactLayout) {
				mailText.setVisibility(View.GONE);
				messageText.setVisibility(View.GONE);
				giftCodeText.setVisibility(View.GONE);
				feedbackText.setVisibility(View.GONE);
				settingText.setVisibility(View.GONE);

				((RelativeLayout.LayoutParams) mailButton.getLayoutParams()).width = scale(40);
				((RelativeLayout.LayoutParams) mailButton.getLayoutParams()).height = scale(40);
				((RelativeLayout.LayoutParams) giftCodeButton.getLayoutParams()).width = scale(40);
				((RelativeLayout.LayoutParams) giftCodeButton.getLayoutParams()).height = scale(40);
				((RelativeLayout.LayoutParams) feedbackButton.getLayoutParams()).width = scale(40);
				((RelativeLayout.LayoutParams) feedbackButton.getLayoutParams()).height = scale(40);
				((RelativeLayout.LayoutParams) settingButton.getLayoutParams()).width = scale(40);
				((RelativeLayout.LayoutParams) settingButton.getLayoutParams()).height = scale(40);
				((RelativeLayout.LayoutParams) bankButton.getLayoutParams()).width = scale(40);
				((RelativeLayout.LayoutParams) bankButton.getLayoutParams()).height = scale(40);
			}

			multiChanelView = findViewById(R.id.multichanel);
			pChanelImage = (ImageView) findViewById(R.id.pchanel);
			// Runs after every header view is bound, because refreshInfo writes to all of them.
			refreshInfo();
		}
		{
			chatEditText.setOnFocusChangeListener(new ChatFocusListener(this));
			sendChatButton.setOnClickListener(new SendChatClickListener(this));
			chatEditText.setOnKeyListener(new ChatKeyListener(this));

			// The switch image offers the other channel: the normal-channel icon inside VIP, and
			// the VIP icon outside it. With no channelSwitch, the image is left as in the layout
			// and gets no listener.
			if (LQ.channelSwitch != null && LQ.inVipChannel) {
				pChanelImage.setImageResource(R.drawable.pthuong_52fun);
				pChanelImage
						.setOnClickListener(new NormalChannelClickListener(this));
			} else if (LQ.channelSwitch != null && !LQ.inVipChannel) {
				pChanelImage.setImageResource(R.drawable.pvip_52fun);
				pChanelImage
						.setOnClickListener(new VipChannelClickListener(this));
			}

			// The channel row is shown only when LQ.channels is present.
			if (LQ.channels == null)
				multiChanelView.setVisibility(View.GONE);
			else
				multiChanelView.setVisibility(View.VISIBLE);

		}
		// Sent last, so every view touched by updateRoomButtons already exists when the room reply
		// arrives.
		requestRooms();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Handler is re-installed on every resume, so GameKeys holds the foreground lobby's
		// Handler again after another screen has been shown.
		GameKeys.getInstance().handler = getHandler();
		// refresh new element
		refreshInfo();

		// The flag is cleared before the notice is shown, so each pending notice is shown once.
		if (GameKeys.getInstance().pendingNotice) {
			GameKeys.getInstance().pendingNotice = false;
			showPendingNotice();
		}
	}

}
