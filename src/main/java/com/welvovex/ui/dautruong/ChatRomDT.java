/*
 * Chat room screen with four tabs and a per-game-type layout. onCreate chooses the layout from
 * GameConfig.gameType, creates the tab buttons in code, sizes everything in applyThemeLayout,
 * attaches the listeners, then highlights tab 0 and calls setChatType. setChatType updates the
 * label and the chatType fields, switches GameKeys' chat mode and rebuilds the list from
 * GameKeys.chatMessages. onResume points GameKeys' handler at this screen's handler, which wraps
 * ChatRoomCallback.
 */
package com.welvovex.ui.dautruong;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.vn.bai0102.xocdia.R;

import java.util.List;

public class ChatRomDT extends BaseActivity {

	/**
	 * Index order set in onCreate: 0 all, 1 game, 2 world, 3 private. The index is what
	 * TabButtonListener and highlightTab receive.
	 */
	private Button[] tabButtons = new Button[4];

	private ImageView closeButton;

	private LinearLayout buttonLayout;

	private RelativeLayout titleBar;

	private ListView chatList;

	private RelativeLayout composePanel;

	private TextView chatTypeLabel;

	/**
	 * Package-visible, unlike the other views, so the listeners built in onCreate can reach it.
	 */
	EditText chatInput;

	private Button sendButton;

	/**
	 * The Chat type.
	 */
	public int chatType;

	/**
	 * The Current chat type.
	 */
	int currentChatType;

	/**
	 * Handler backed by the chat room callback.
	 */
	private Handler handler = new Handler(new ChatRoomCallback(this, this));

	// ------------Private method

	/**
	 * Applies theme.
	 */
	private void applyThemeLayout() {
		int buttonWidth = 0;
		// The dautruong branch also uses the base text size plus 1 and a bottom padding of
		// scale(3) for each tab.
		if (GameConfig.gameType == GameType.dautruong) {
			buttonWidth = 90;
			for (Button button : tabButtons) {
				button.setTextColor(Color.WHITE);
				button.setTextSize(1 + baseTextSize);
				button.setGravity(Gravity.CENTER);
				button.setPadding(1, 0, 1, scale(3));
				((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = scale(1);
				((LinearLayout.LayoutParams) button.getLayoutParams()).rightMargin = scale(1);
				setWidth(button, buttonWidth);
				button.getLayoutParams().height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			}
			setHeight(buttonLayout, 35);
			setWidth(R.id.re_title, 45);
			buttonLayout.setPadding(scale(11), 0, 0, 0);
			setSize(R.id.close, 32, 32);
			((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).topMargin = scale(5);
			((RelativeLayout.LayoutParams) chatList.getLayoutParams()).leftMargin = scale(15);
			((RelativeLayout.LayoutParams) chatList.getLayoutParams()).rightMargin = scale(15);

			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).bottomMargin = scale(10);
			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).leftMargin = scale(15);
			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).rightMargin = scale(15);
			setHeight(composePanel, 40);
			setWidth(sendButton, 80);
			applyTextSize(sendButton, 1 + baseTextSize);
			setWidth(chatTypeLabel, 80);
			setTopMargin(findViewById(R.id.close), 5);
			setRightMargin(findViewById(R.id.close), 2);
		} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3lao
				|| GameConfig.gameType == GameType.c3kh) {
			// The width drops to 80 for five tabs and 70 for more; with the four-element array it
			// stays 100.
			buttonWidth = 100;
			if (tabButtons.length == 5)
				buttonWidth = 80;
			if (tabButtons.length > 5)
				buttonWidth = 70;
			for (Button button : tabButtons) {
				button.setTextColor(Color.WHITE);
				button.setTextSize(baseTextSize);
				button.setGravity(Gravity.CENTER);
				button.setPadding(1, 0, 1, 0);
				((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = scale(1);
				((LinearLayout.LayoutParams) button.getLayoutParams()).rightMargin = scale(1);
				setWidth(button, buttonWidth);
				button.getLayoutParams().height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			}
			setHeight(buttonLayout, 37);
			buttonLayout.setPadding(0, scale(7), 0, 0);
			TextView tv_title = (TextView) findViewById(R.id.txt_title);
			tv_title.setText(getString(R.string.c3_game_chatroom));

			setSize(closeButton, 50, 42);
			applyTextSize(findViewById(R.id.txt_title), 1 + baseTextSize);
			setHeight(titleBar, 35);
			((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).topMargin = scale(5);
			((RelativeLayout.LayoutParams) chatList.getLayoutParams()).leftMargin = scale(5);
			((RelativeLayout.LayoutParams) chatList.getLayoutParams()).rightMargin = scale(5);

			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).bottomMargin = scale(1);
			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).leftMargin = scale(5);
			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).rightMargin = scale(5);

			setHeight(composePanel, 40);
			setWidth(sendButton, 80);
			applyTextSize(sendButton, 3 + baseTextSize);
			// Only the c3 variants restyle the send button with this background and black text.
			sendButton.setBackgroundResource(R.drawable.waitting_room_bg_quick_join);
			sendButton.setTextColor(Color.BLACK);
			setWidth(chatTypeLabel, 80);
		} else if (GameConfig.gameType == GameType.c3gold) {
			// Same width rule as the c3 branch, but with a smaller close button and a fixed-size
			// title bar.
			buttonWidth = 100;
			if (tabButtons.length == 5)
				buttonWidth = 80;
			if (tabButtons.length > 5)
				buttonWidth = 70;
			for (Button button : tabButtons) {
				button.setTextColor(Color.WHITE);
				button.setTextSize(baseTextSize);
				button.setGravity(Gravity.CENTER);
				button.setPadding(1, 0, 1, 0);
				((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = scale(1);
				((LinearLayout.LayoutParams) button.getLayoutParams()).rightMargin = scale(1);
				setWidth(button, buttonWidth);
				button.getLayoutParams().height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			}
			setHeight(buttonLayout, 35);
			buttonLayout.setPadding(0, scale(7), 0, 0);
			TextView tv_title = (TextView) findViewById(R.id.txt_title);
			tv_title.setText(getString(R.string.c3_game_chatroom));
			setSize(closeButton, 36, 28);
			setSize(findViewById(R.id.txt_title), 103, 28);
			applyTextSize(findViewById(R.id.txt_title), 1 + baseTextSize);
			setSize(titleBar, 150, 35);
			setHeight(findViewById(R.id.layout_top_1), 45);
			((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).topMargin = scale(3);
			((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).leftMargin = scale(2);
			((RelativeLayout.LayoutParams) chatList.getLayoutParams()).leftMargin = scale(5);
			((RelativeLayout.LayoutParams) chatList.getLayoutParams()).rightMargin = scale(5);

			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).bottomMargin = scale(1);
			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).leftMargin = scale(5);
			((RelativeLayout.LayoutParams) composePanel.getLayoutParams()).rightMargin = scale(5);
			setHeight(composePanel, 40);
			setWidth(sendButton, 80);
			applyTextSize(sendButton, 3 + baseTextSize);
			setWidth(chatTypeLabel, 80);
		}

	}

	/**
	 * Every tab is reset to the unselected style before the chosen one is marked. An index outside
	 * 0..3 throws after that reset, and other game types change nothing.
	 */
	public final void highlightTab(int index1) {
		if (GameConfig.gameType == GameType.dautruong) {
			for (Button button : tabButtons) {
				button.setBackgroundResource(R.drawable.tab_dautruong);
			}
			tabButtons[index1]
					.setBackgroundResource(R.drawable.tab_selected_dautruong);
		} else if (GameConfig.gameType == GameType.c3
				|| GameConfig.gameType == GameType.c3kh
				|| GameConfig.gameType == GameType.c3lao) {

			for (Button button : tabButtons) {
				button.setTextColor(Color.WHITE);
				button.setBackgroundResource(R.drawable.btn_3c);
			}
			tabButtons[index1].setTextColor(0xff333333);
			tabButtons[index1].setBackgroundResource(R.drawable.btnchon_3c);
		} else if (GameConfig.gameType == GameType.c3gold) {
			for (Button button : tabButtons) {
				button.setBackgroundResource(R.drawable.c3gold_bg_button_two);
				button.setTextColor(Color.parseColor("#ffffff"));
			}
			tabButtons[index1]
					.setBackgroundResource(R.drawable.c3gold_bg_button_one);
			tabButtons[index1].setTextColor(Color.parseColor("#3d260c"));
		}

	}

	/**
	 * Builds a new adapter over the given list on each call and scrolls to the last item.
	 */
	public final void showMessages(List messages) {
		ChatRoomAdapter chatMessageAdapter = new ChatRoomAdapter(
				this, getApplicationContext(), messages);
		chatMessageAdapter.notifyDataSetChanged();

		chatList.setAdapter(chatMessageAdapter);
		chatList.setSelection(chatMessageAdapter.getCount() - 1);
	}

	/**
	 * Sets chat type.
	 *
	 * @param type
	 *            the value containing value of chat type
	 */
	public final void setChatType(int type) {
		// Only 1 (world), 2 (game) and 4 (private) change the label and the chatType fields. Any
		// other value keeps the previous chatType, but still sets the chat mode and reloads the
		// list.
		if (type == 1) {
			chatTypeLabel.setText(getString(R.string.chatroom_world));
			this.currentChatType = type;
			this.chatType = type;
		} else if (type == 2) {
			chatTypeLabel.setText(getString(R.string.chatroom_game));
			this.currentChatType = type;
			this.chatType = type;
		} else if (type == 4) {
			chatTypeLabel.setText(getString(R.string.chatroom_private));
			this.currentChatType = type;
			this.chatType = type;
		}
		// showMessages reads GameKeys.chatMessages right after this load.
		GameKeys.setChatMode(chatType);
		showMessages(GameKeys.chatMessages);
	}

	/**
	 * ChatRoomCallback's messages arrive through this handler.
	 */
	@Override
	public final Handler getHandler() {
		return handler;
	}

	/** The server's chat messages (ChatTask) come to this screen's handler while it is in front. */
	@Override
	protected void onResume() {
		super.onResume();
		// Done on each resume so that the GameKeys handler points back here after another screen
		// has replaced it.
		GameKeys.getInstance().handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picks the layout by game type; every lookup below assumes the chosen layout has these
		// ids.
		if (GameConfig.gameType == GameType.dautruong) {
			setContentView(R.layout.chatroom_dautruong);
		} else {
			if (GameConfig.gameType == GameType.c3
					|| GameConfig.gameType == GameType.c3lao
					|| GameConfig.gameType == GameType.c3kh) {
				setContentView(R.layout.chatroom_3c);
			} else if (GameConfig.gameType == GameType.c3gold) {
				setContentView(R.layout.c3gold_chatroom);
			}
		}

		closeButton = (ImageView) findViewById(R.id.close);
		buttonLayout = (LinearLayout) findViewById(R.id.layout_button);
		titleBar = (RelativeLayout) findViewById(R.id.re_title);
		chatList = (ListView) findViewById(R.id.list_chat);
		composePanel = (RelativeLayout) findViewById(R.id.msgcomposepanel);
		chatTypeLabel = (TextView) findViewById(R.id.tvchattype);
		chatInput = (EditText) findViewById(R.id.edtChat);
		sendButton = (Button) findViewById(R.id.btnSendChat);

		// The tabs are created in code and appended to layout_button, so applyThemeLayout must run
		// after this to size them.
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i] = new Button(this);
		}
		tabButtons[0].setText(getString(R.string.chatroom_all));
		tabButtons[1].setText(getString(R.string.chatroom_game));
		tabButtons[2].setText(getString(R.string.chatroom_world));
		tabButtons[3].setText(getString(R.string.chatroom_private));
		for (Button button : tabButtons) {
			buttonLayout.addView(button);
		}

		// setChatType(0) below matches no branch, so this 2 becomes the starting chat mode while
		// tab 0 ("all") is highlighted.
		chatType = 2;
		applyThemeLayout();

		closeButton.setOnClickListener(new CloseClickListener(this));
		sendButton.setOnClickListener(new SendButtonListener(this));
		chatInput.setOnKeyListener(new ChatInputKeyListener(this));

		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setOnClickListener(new TabButtonListener(this, i));
		}
		highlightTab(0);
		setChatType(0);
		return;

	}

	/**
	 * Instantiates a new Chat rom dt.
	 */
	public ChatRomDT() {
		// Starts currentChatType at 2, the same value onCreate gives chatType.
		this.currentChatType = 2;
	}
}
