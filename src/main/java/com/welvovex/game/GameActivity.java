/*
 * Drives the table screen for several card games and a dice-bowl betting mode. onCreate builds
 * stacked RelativeLayout layers, the six bet zones, the chat panel and optional invite markers.
 * The other methods place seat profiles from fixed or computed coordinate tables and animate
 * cards, chips and coins between the deck, the seats and the zones. TableController, created in
 * onCreate, is the shared state most methods read: its seats, playerSeat, bet amount and player
 * state decide positions, chip denominations and which listeners get attached. GameConfig.gameType
 * and GameKeys.gameId are checked throughout to pick layouts, skins and seat tables. Work that
 * must finish later is handed, together with this activity, to listener and runnable objects,
 * uiHandler or View.post.
 */
package com.welvovex.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.welvovex.game.table.CardVisibility;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.game.xocdia.HistoryResult;
import com.brilalia.logic.Card;
import com.brilalia.logic.Card2;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.network.SocketClient;
import com.brilalia.util.AnimationUtil;
import com.brilalia.util.CodeUtil;
import com.brilalia.risetextview.RiseNumberTextView;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import com.common.log.Logger;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public class GameActivity extends BaseActivity implements com.brilalia.callback.GameCallback {
	/**
	 * Base unit sizes passed to BaseActivity.scale for seat boxes and offsets. onCreate changes
	 * them for gameId 8013 (56 by 62, or 56 by 70 for c3, c3kh, c3lao and fun52). The final
	 * seatPos tables below were computed from 62 by 82 at construction and keep those values. Only
	 * methods that build positions on each call see the new sizes.
	 */
	public int unitWidth = 62, unitHeight = 82;
	/**
	 * Card size follows screen height: with screenHeight 720, cardHeight is 158 and cardWidth 115
	 * after truncation. These initializers run when the activity object is built, so
	 * BaseActivity.screenWidth and screenHeight must already hold the display size then.
	 */
	final int cardHeight = (int) (0.22f * BaseActivity.screenHeight), 
			cardWidth = (int) (cardHeight * 0.73f), 
			seatMarginX = (int) (0.85f * BaseActivity.screenWidth);	
	
	/**
	 * How far a face-down card sits above the bottom edge: 16% of cardHeight, so 25 pixels for a
	 * 158-pixel card. moveCardToBottom and animateCardDeal both subtract it.
	 */
	private int raiseOffset = (int)(cardHeight * 0.16f);
	final int chipSpacing = (int)(0.75f * cardWidth);
	/**
	 * Size of the deck image and of every flying card copy: with cardWidth 115, stackWidth is 89
	 * and stackHeight 120.
	 */
	public final int stackWidth = (int)(cardWidth * 0.78f),
			stackHeight = (int)(stackWidth * 1.35f);
	
	/**
	 * Two seats, bottom centre and top centre. Each point is the top-left corner of a seat box one
	 * scaled unit wide and tall, which is why the unit width is subtracted before halving.
	 */
	private final Point[] seatPos2 = {
			new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2,
					BaseActivity.screenHeight - BaseActivity.scale(unitHeight)),			
			new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2, 0)
	};
	/**
	 * Four seats in the order bottom, right, top, left. The side seats are vertically centred and
	 * inset a fifth of a unit from their edge.
	 */
	private final Point[] seatPos4 = {
			new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2,
					BaseActivity.screenHeight - BaseActivity.scale(unitHeight)),
			new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
					(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
			new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2, 0),
			new Point(BaseActivity.scale(unitWidth) / 5,
					(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2)
	};	
	/**
	 * Five seats: bottom, right, then two top seats either side of the middle (index 2 right of
	 * centre, index 3 left), then left.
	 */
	private final Point[] seatPos5 = {
			new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2,
					BaseActivity.screenHeight - BaseActivity.scale(unitHeight)),
			new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
					(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
			new Point((BaseActivity.screenWidth / 2) + (BaseActivity.scaledWidth(unitWidth) * 2) - (BaseActivity.scale(unitWidth) / 2), 0),
			new Point((BaseActivity.screenWidth / 2) - (BaseActivity.scaledWidth(unitWidth) * 2) - (BaseActivity.scale(unitWidth) / 2), 0),
			new Point(BaseActivity.scale(unitWidth) / 5,
					(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2)
	};	
	/**
	 * Nine seats. Index 0 is bottom centre, 1 is on the bottom row at three quarters of the free
	 * width and 2 is right middle. Indexes 3 to 6 run across the top at about 4/5, 3/5, 2/5 and
	 * 1/5 of the width, with the outer two lowered by scale(15). Index 7 is left middle and 8 is
	 * on the bottom row near a quarter of the width.
	 */
	private final Point[] seatPos9 = {
			new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2,
					BaseActivity.screenHeight - BaseActivity.scale(unitHeight)),
			new Point((BaseActivity.screenWidth * 15 - BaseActivity.scale(unitWidth) * 15) / 20,
					BaseActivity.screenHeight - BaseActivity.scale(unitHeight)),
			new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
					(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
			new Point((BaseActivity.screenWidth * 20 - BaseActivity.scale(unitWidth) * 13) / 25,
					BaseActivity.scale(15)),
			new Point((BaseActivity.screenWidth * 15 - BaseActivity.scale(unitWidth) * 12) / 25, 0),
			new Point((BaseActivity.screenWidth * 10 - BaseActivity.scale(unitWidth) * 12) / 25, 0),
			new Point((BaseActivity.screenWidth * 5 - BaseActivity.scale(unitWidth) * 12) / 25,
					BaseActivity.scale(15)),
			new Point(BaseActivity.scale(unitWidth) / 5,
					(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
			new Point((BaseActivity.screenWidth) / 4 - (BaseActivity.scale(unitWidth) * 6 / 20),					
					BaseActivity.screenHeight - BaseActivity.scale(unitHeight)),		
	};	
	
	public com.welvovex.game.table.bet.BetController betController;
	public HistoryResult historyResult;
	TableController tableController;
	/**
	 * Set by showTableDialog when one of the listed game types opens DautruongDialog.
	 */
	public com.welvovex.ui.dautruong.DautruongDialog tableDialog;
	private ImageView timerImage;
	/**
	 * Drawing layers looked up in onCreate. Cards and coin layers go in layerCards, profiles in
	 * layerPlayers, chat views in layerChats, pop-up panels in layerExtend and bet chips in
	 * layerImg.
	 */
	private RelativeLayout layerTop, layerDice, layerDiceStart;
	RelativeLayout layerImg;
	public RelativeLayout layerCards;
	RelativeLayout layerPlayers, layerExtend, layerChats, coinLayer;
	public RelativeLayout layerControllers, layerBetting;
	private RelativeLayout layerBackground;
	private ImageView[] inviteImages;
	/**
	 * The six bet zones in the order onCreate fills them; callers pass a 1-based door number and
	 * index with it minus one.
	 */
	RelativeLayout[] betZones = new RelativeLayout[6];
	public TextView betText;
	TextView chatHistory;
	/**
	 * Per-zone name and total labels, in the same order as betZones.
	 */
	TextView[] userLabels = new TextView[6];
	TextView[] totalLabels = new TextView[6];
	/**
	 * Handler(Callback) binds to the Looper of the thread constructing the activity, which on
	 * Android is the main thread. Messages and delayed runnables posted here, such as
	 * RemoveViewRunnable, therefore run on the UI thread.
	 */
	private Handler uiHandler = new Handler(new UiCallback(this, this));
	public boolean isBusy = false;
	
	/**
	 * Bet steps in strictly ascending order; computeBetStep scans them from the start and depends
	 * on that order.
	 */
	private int[] betLevels = {100, 200, 300, 500, 1000, 2000, 3000, 5000, 10000, 20000, 30000, 50000, 100000, 200000, 300000,500000, 1000000, 2000000,
			3000000, 5000000, 10000000, 20000000, 30000000, 50000000, 100000000, 200000000, 300000000, 500000000};
	/**
	 * Chip denominations filled by loadChipValues. Slots 0 to 3 are bet steps for 1, 2, 5 and 10
	 * percent of the balance, and slot 4 is the whole balance. Slot i pairs with
	 * playerSeat.chipImages[i].
	 */
	int[] chipValues = new int[5];
	private RelativeLayout chatHistoryLayer,chatInputLayer;
	private ImageView chatIcon,chatCloseButton;
	private Button chatSendButton;
	private View chatDivider;
	EditText chatInput;
    /**
     * Eight quick-chat views. setupChatListeners fills them from R.array.quick_chat by index, so
     * that array needs at least eight entries.
     */
    TextView[] chatMessageViews = new TextView[8];
    com.brilalia.game.xocdia.XocDiaView xocDiaView;
	/**
	 * Chip image lists that clearChipViews hides and then replaces with new empty lists. Code
	 * still holding an old list keeps the old views.
	 */
	public List<ImageView> pendingChips = new ArrayList<ImageView>();
	public List<ImageView> finishedChips = new ArrayList<ImageView>();

	/**
	 * Inflates the chat overlay into layerTop and caches its views. It must run before
	 * setChatVisible or setupChatListeners, which use these fields, so onCreate calls it after
	 * layerTop is found.
	 */
	private void initChatPanel() {
		RelativeLayout chatDialog = (RelativeLayout)this.getLayoutInflater().inflate(R.layout.dialog_chat_new, null);
		layerTop.addView(chatDialog);
		ImageView showMsg = (ImageView) this.findViewById(R.id.btnShowMsg);
		showMsg.setOnClickListener(new ChatToggleListener(this));
		chatHistoryLayer = (RelativeLayout) chatDialog.findViewById(R.id.history);
		chatInputLayer = (RelativeLayout) chatDialog.findViewById(R.id.relay_chat_new);
		chatIcon = (ImageView) chatDialog.findViewById(R.id.icon_chat_new);
		chatSendButton = (Button) chatDialog.findViewById(R.id.btn_send_gui);
		chatInput = (EditText) chatDialog.findViewById(R.id.inputmsg_new);
		chatDivider = chatDialog.findViewById(R.id.view1);		
		chatCloseButton = (ImageView) chatDialog.findViewById(R.id.close_chat);
		this.chatMessageViews[0] = (TextView) chatDialog.findViewById(R.id.chatmsg1);
		this.chatMessageViews[1] = (TextView) chatDialog.findViewById(R.id.chatmsg2);
		this.chatMessageViews[2] = (TextView) chatDialog.findViewById(R.id.chatmsg3);
		this.chatMessageViews[3] = (TextView) chatDialog.findViewById(R.id.chatmsg4);
		this.chatMessageViews[4] = (TextView) chatDialog.findViewById(R.id.chat5);
		this.chatMessageViews[5] = (TextView) chatDialog.findViewById(R.id.chat6);
		this.chatMessageViews[6] = (TextView) chatDialog.findViewById(R.id.chat7);
		this.chatMessageViews[7] = (TextView) chatDialog.findViewById(R.id.chat8);
		setHeight(chatInputLayer, 190);
		BaseActivity.setSize(chatIcon, 32, 32);
		BaseActivity.setSize(chatSendButton,35, 26);
		BaseActivity.applyTextSize(chatSendButton, BaseActivity.baseTextSize);
		((LayoutParams)chatSendButton.getLayoutParams()).rightMargin = BaseActivity.scale(5);
		BaseActivity.setHeight(chatInput, 30);
		((LayoutParams)chatInput.getLayoutParams()).leftMargin = BaseActivity.scale(5);
		((LayoutParams)chatInput.getLayoutParams()).rightMargin = BaseActivity.scale(5);
		BaseActivity.setHeight(chatDivider, 40);
		BaseActivity.setSize(chatCloseButton, 35, 35);
		chatInput.setTextSize(BaseActivity.baseTextSize);
		// Every quick-chat entry gets the same height, text size and black colour. The margin side
		// alternates: even indexes get a left margin and odd ones a right margin.
		for(int i = 0; i < this.chatMessageViews.length; i++){
			BaseActivity.setHeight(chatMessageViews[i], 30);
			BaseActivity.applyTextSize(chatMessageViews[i], BaseActivity.baseTextSize );
			this.chatMessageViews[i].setTextColor(Color.parseColor("#000000"));
			((LayoutParams)(this.chatMessageViews[i].getLayoutParams())).topMargin = BaseActivity.scale(10);
			if(i%2 == 0){
				((LayoutParams)(this.chatMessageViews[i].getLayoutParams())).leftMargin = BaseActivity.scale(10);
			}else{
				((LayoutParams)(this.chatMessageViews[i].getLayoutParams())).rightMargin = BaseActivity.scale(10);
			}
		}
		chatHistory = (TextView)chatDialog.findViewById(R.id.chatHistoryContent);
		// Scrolling movement lets the history view scroll its own text without a surrounding
		// ScrollView.
		chatHistory.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Passing true hides both chat layers, so the panel starts closed, and the soft keyboard
		// is kept hidden when the window opens.
		this.setChatVisible(true);
		this.getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Nine-seat table shaped like seatPos9, but the bottom row is raised to one and a half units
	 * above the screen bottom, and slots 1 and 8 sit a little further left and right. It is
	 * rebuilt on every call, so it reflects the current unitWidth and unitHeight.
	 */
	private Point[] buildSeatPositions9() {
		int y = BaseActivity.screenHeight - BaseActivity.scale(unitHeight * 3 / 2);
		return new Point[]{
			new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2, y),
			new Point((BaseActivity.screenWidth * 15 - BaseActivity.scale(unitWidth) * 17) / 20, y),
			new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
					(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
			new Point((BaseActivity.screenWidth * 20 - BaseActivity.scale(unitWidth) * 13) / 25,
					BaseActivity.scale(15)),
			new Point((BaseActivity.screenWidth * 15 - BaseActivity.scale(unitWidth) * 12) / 25, 0),
			new Point((BaseActivity.screenWidth * 10 - BaseActivity.scale(unitWidth) * 12) / 25, 0),
			new Point((BaseActivity.screenWidth * 5 - BaseActivity.scale(unitWidth) * 12) / 25,
					BaseActivity.scale(15)),
			new Point(BaseActivity.scale(unitWidth) / 5,
					(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
			new Point((BaseActivity.screenWidth) / 4 - (BaseActivity.scale(unitWidth) * 3 / 20), y),
		};
	}

	/**
	 * For every type except c3gold, the table size follows players: 6 or more gives nine points, 5
	 * gives five, 3 or 4 give four, and fewer give two. For c3gold the argument is ignored and the
	 * same nine points always come back. In every table the bottom seat is shifted left by a third
	 * of a unit.
	 */
	private Point[] xocDiaSeatPositions(int players) {
		// scale((unitHeight*2)/2) equals scale(unitHeight) in integer math, so the bottom seat
		// sits one unit above the screen bottom.
		int y = BaseActivity.screenHeight - BaseActivity.scale((unitHeight * 2)/2);
		if(GameConfig.gameType != GameType.c3gold){
			return players > 5 ? new Point[] {
					new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2
							- BaseActivity.scale(unitWidth) / 3, y),
					new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
							BaseActivity.screenHeight - BaseActivity.scale(unitHeight) * 5 / 2),
					new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
							BaseActivity.screenHeight - BaseActivity.scale(unitHeight) * 8 / 2),
					new Point((BaseActivity.screenWidth / 2)
							- (BaseActivity.scale(unitWidth) * 13 / 4), BaseActivity.scale(0)),
					new Point((BaseActivity.screenWidth / 2)
							- (BaseActivity.scale(unitWidth) * 7 / 4), BaseActivity.scale(0)),
					new Point((BaseActivity.screenWidth / 2)
							+ (BaseActivity.scale(unitWidth) * 3 / 4), BaseActivity.scale(0)),
					new Point((BaseActivity.screenWidth / 2)
							+ (BaseActivity.scale(unitWidth) * 9 / 4), BaseActivity.scale(0)),
					new Point(BaseActivity.scale(unitWidth) / 5,
							BaseActivity.screenHeight - BaseActivity.scale(unitHeight) * 5 / 2),
					new Point(BaseActivity.scale(unitWidth) / 5,
							BaseActivity.screenHeight - BaseActivity.scale(unitHeight) * 8 / 2) 
			} : players > 4 ? new Point[] {
					new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2
							- BaseActivity.scale(unitWidth) / 3, y),
					new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
							(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
					new Point((BaseActivity.screenWidth / 2) 
							+ (BaseActivity.scaledWidth(unitWidth) * 2) 
							- (BaseActivity.scale(unitWidth) / 2), 0),
					new Point((BaseActivity.screenWidth / 2)
							- (BaseActivity.scaledWidth(unitWidth) * 2)
							- (BaseActivity.scale(unitWidth) / 2), 0),
					new Point(BaseActivity.scale(unitWidth) / 5,
							(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2) 
			} : players > 2 ? new Point[] {
					new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2
							- BaseActivity.scale(unitWidth) / 3, y),
					new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
							(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
					new Point((BaseActivity.screenWidth / 2)
							- (BaseActivity.scale(unitWidth) * 7 / 4), 0),
					new Point(BaseActivity.scale(unitWidth) / 5,
							(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2) 
			} : new Point[] {
					new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2
							- BaseActivity.scale(unitWidth) / 3, y),
					new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
							(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2)
			};
		}else{
			// Nine seats: the bottom one, two on each side stacked at 5/2 and 8/2 units above the
			// bottom, and four along the top at fixed unit offsets from the centre.
			return new Point[] {
					new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2
							- BaseActivity.scale(unitWidth) / 3, y),
					new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
							BaseActivity.screenHeight - BaseActivity.scale(unitHeight) * 5 / 2),
					new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
							BaseActivity.screenHeight - BaseActivity.scale(unitHeight) * 8 / 2),
					new Point((BaseActivity.screenWidth / 2)
							- (BaseActivity.scale(unitWidth) * 13 / 4), BaseActivity.scale(0)),
					new Point((BaseActivity.screenWidth / 2)
							- (BaseActivity.scale(unitWidth) * 7 / 4), BaseActivity.scale(0)),
					new Point((BaseActivity.screenWidth / 2)
							+ (BaseActivity.scale(unitWidth) * 3 / 4), BaseActivity.scale(0)),
					new Point((BaseActivity.screenWidth / 2)
							+ (BaseActivity.scale(unitWidth) * 9 / 4), BaseActivity.scale(0)),
					new Point(BaseActivity.scale(unitWidth) / 5,
							BaseActivity.screenHeight - BaseActivity.scale(unitHeight) * 5 / 2),
					new Point(BaseActivity.scale(unitWidth) / 5,
							BaseActivity.screenHeight - BaseActivity.scale(unitHeight) * 8 / 2) 
			};
		}
	}

	/**
	 * Returns one bet step from the player's balance. At 10000 or less the step is 100 times x for
	 * x of 1, 2, 5 or 10, and 0 for any other x. Above 10000, x is a percentage of the balance and
	 * the result is the first level above that value.
	 */
	private int computeBetStep(int x){
		int step = 0;
		if(tableController.playerSeat.money <= 10000){
			if(x == 1){step = 100;}
			if(x == 2){step = 200;}
			if(x == 5){step = 500;}
			if(x == 10){step = 1000;}
			
		}else{
			int i = 0;
			// This is an integer percentage: money 123456 with x = 5 gives 6172, and the loop then
			// returns 10000. The product is taken in long, so a large balance does not wrap.
			int value = (int) ((long) tableController.playerSeat.money * x/100);
			// If value equals a level, step records it and the scan goes on, so the next level up
			// is returned: money 20000 with x = 5 gives 1000 and returns 2000. Only a value equal
			// to the last level ends the loop with step holding it. A value above every level
			// leaves step at 0.
			while (i < betLevels.length) {
				if (betLevels[i] - value == 0) {
					step = betLevels[i];
				} else if ((betLevels[i] - value) > 0) {
					return betLevels[i];
				}
				i++;
			}
			
		}
		return step;
	}

	@Override
	public final Handler getHandler() {
		return uiHandler;
	}
	/**
	 * Writes the formatted amount to whichever TextView betText currently points at; showCoinBet
	 * repoints it to the coin layer's label.
	 */
	public final void setBetText(int amount) {
		betText.setText(CodeUtil.formatMoney(amount));
	}
	
	/**
	 * Shows a bet of value on zone seatIndex (1 to 6) as chip images. A value equal to one
	 * denomination gives a single chip; otherwise it is split greedily from the largest
	 * denomination down. chipValues must already be filled by loadChipValues.
	 */
	public final void showBetChips(int seatIndex, int value) {
		// Tim muc chip trung voi so tien
		int indexCase = 10;
		for (int i = 0; i < chipValues.length; i++) {
			if (chipValues[i] == value) {
				indexCase = i;
			}
		}
		List<ImageView> cardsList = new ArrayList<ImageView>();
		if (indexCase == 10) {
			// Greedy split example: chipValues 100, 200, 500, 1000, 8000 and value 1700 give x5 0,
			// x4 1, x3 1, x2 1 and x1 0. That yields three chips, for 1000, 500 and 200. A
			// remainder below chipValues[0] gets no chip.
			int x5 = value / chipValues[4];
			int x4 = (value - (chipValues[4] * x5))
					/ chipValues[3];
			int x3 = (value - (chipValues[4] * x5) - (chipValues[3] * x4))
					/ chipValues[2];
			int x2 = (value - (chipValues[4] * x5)
					- (chipValues[3] * x4) - (chipValues[2] * x3))
					/ chipValues[1];
			int x1 = (value - (chipValues[4] * x5)
					- (chipValues[3] * x4) - (chipValues[2] * x3)
					- (chipValues[1] * x2))
					/ chipValues[0];
			// Chips are listed largest first, with one image for each unit counted.
			if (x5 > 0) {
				for (int i = 0; i < x5; i++) {
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[4]);
					cardsList.add(img);
				}
			}
			if (x4 > 0) {
				for (int i = 0; i < x4; i++) {
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[3]);
					cardsList.add(img);
				}
			}
			if (x3 > 0) {
				for (int i = 0; i < x3; i++) {
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[2]);
					cardsList.add(img);
				}
			}
			if (x2 > 0) {
				for (int i = 0; i < x2; i++) {
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[1]);
					cardsList.add(img);
				}
			}
			if (x1 > 0) {
				for (int i = 0; i < x1; i++) {
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[0]);
					cardsList.add(img);
				}
			}
		} else {
			ImageView img = new ImageView(tableController.activity);
			img.setImageResource(tableController.playerSeat.chipImages[indexCase]);
			cardsList.add(img);
		}
		RelativeLayout layerCua = betZones[seatIndex - 1];
		// Posting queues BetChipsRunnable on the zone's UI message queue, so it runs after this
		// call returns; it receives the zone, door, chip list and amount.
		layerCua.post(new BetChipsRunnable(this, layerCua, seatIndex, cardsList, value));
	}

	/**
	 * Animates a copy of flyCard, not flyCard itself. A new ImageView with the same drawable is
	 * added to flyCard's parent at fromPos with the given size, then moved to toPos over 200 ms
	 * after delay ms. flyCard must already be attached to a ViewGroup. FlyCardListener receives
	 * the copy, deckView, the layer, afterEnd and the original for when the move ends.
	 */
	public final void flyCardAnimation(final ImageView flyCard, int[] fromPos,
			int[] toPos, int width, int height, int delay,
			ImageView deckView, Runnable afterEnd) {
		AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		final ImageView flyingCard = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		params.leftMargin = fromPos[0];
		params.topMargin = fromPos[1];
		final ViewGroup layer = (ViewGroup) flyCard.getParent();
		layer.addView(flyingCard, params);
		flyingCard.setImageDrawable(flyCard.getDrawable());
		flyingCard.setVisibility(View.VISIBLE);
		// toPos holds the final x and y of the copy; its start comes from the margins set above.
		ObjectAnimator positionAnimationX = ObjectAnimator.ofFloat(
				flyingCard, "x", new float[] { toPos[0] });
		ObjectAnimator positionAnimationY = ObjectAnimator.ofFloat(
				flyingCard, "y", new float[] { toPos[1] });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(interpolator);
		set.playTogether(positionAnimationX, positionAnimationY);
		set.setStartDelay(delay);
		set.addListener(new FlyCardListener(this, flyingCard, deckView,layer, afterEnd,flyCard));
		set.start();
	}

	/**
	 * Builds a seat's profile, chat bubble, chat image and chat text, styles them by game type and
	 * VIP level, then hands the seat to layoutPlayers so it fades in at its slot. Only langquat,
	 * dautruong, the c3 family and fun52 choose a layout here, and dautruong keeps padding 0.
	 */
	public final void setupPlayerView(final Seat seat) {
		int padding = 0;
		if (GameConfig.gameType == GameType.langquat) {
			seat.profileView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser,null);
			padding = (int) (BaseActivity.scale(unitWidth) * 0.04f);

		} else if (GameConfig.gameType == GameType.dautruong) {
			seat.profileView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.circle_profileuser,null);

		} else if(GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao || GameConfig.gameType == GameType.c3gold){
			seat.profileView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser,null);
			padding = (int) (BaseActivity.scale(unitWidth) * 0.04f);

		}else if(GameConfig.gameType == GameType.fun52){
			seat.profileView = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser,null);
			padding = (int) (BaseActivity.scale(unitWidth) * 0.04f);
		}

		RelativeLayout bound = (RelativeLayout)seat.profileView.findViewById(R.id.tl_bound);
		bound.setPadding(padding, padding, padding, padding);
		// The text size is applied to the whole inflated profile before the name and money views
		// are looked up.
		applyTextSize(seat.profileView, baseTextSize - 5f);
		seat.nameText = (TextView) seat.profileView.findViewById(R.id.tl_name);
		seat.moneyText = (RiseNumberTextView) seat.profileView.findViewById(R.id.tl_ag);

		seat.emoticonView = (ImageView) seat.profileView.findViewById(R.id.emoticon);
		seat.readyStateView = (ImageView) seat.profileView.findViewById(R.id.tl_ready_state);
		seat.avatarLayout = (RelativeLayout) seat.profileView.findViewById(R.id.tl_ava);
		setSize(seat.readyStateView, 15, 15);
		// nameHighlight 1 gives a yellow name; any other value gives white.
		if(seat.nameHighlight == 1){
			seat.nameText.setTextColor(0xFFFFF000);
		}else{
			seat.nameText.setTextColor(0xFFFFFFFF);
		}
		// The profile box is one scaled unit wide and tall, which is the size the seat position
		// tables assume.
		layerPlayers.addView(seat.profileView, BaseActivity.scale(unitWidth),BaseActivity.scale(unitHeight));
		if (GameConfig.gameType == GameType.langquat) {
			// For langquat, the gold backgrounds need VIP 7, or a level paired with a minimum
			// balance. VIP 5 with 300000 qualifies through the 200000 rule; VIP 4 with 400000 does
			// not.
			if (seat.vipLevel == 7 || (seat.vipLevel == 6 && seat.money >= 1000000) || (seat.vipLevel >= 5 && seat.money >= 200000) || (seat.vipLevel >= 4 && seat.money >= 500000) || (seat.vipLevel>=3 && seat.money >= 1000000)) {
				seat.nameText.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
				seat.moneyText.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
			} else {
				seat.nameText.setBackgroundResource(R.drawable.tala_profile_top_bg);
				seat.moneyText.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
			}

			seat.vipBar = (RelativeLayout) seat.profileView.findViewById(R.id.tl_vipbar);
			BaseActivity.setVipBadge(seat.vipLevel, seat.vipBar, BaseActivity.scale(unitWidth)-padding);
		} else if (GameConfig.gameType == GameType.dautruong){	
			setSize(seat.avatarLayout, unitWidth, unitWidth);	
			
			// gameId 8013 gets a square emoticon four fifths of a unit wide; other games set only
			// its width.
			if(GameKeys.gameId == 8013){
				BaseActivity.setSize(seat.emoticonView, (unitWidth*4)/5, (unitWidth*4)/5);
			}else{
				setWidth(seat.emoticonView, unitWidth);
			}
			seat.nameText.setBackgroundResource(R.drawable.circle_profile_top_bg);
			seat.moneyText.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
			BaseActivity.setTextSizeDp(seat.nameText, ((int) ((72)/100f * unitWidth)));
			seat.vipText = (TextView) seat.profileView.findViewById(R.id.tl_viptext);
			seat.vipText.setText("v"+seat.vipLevel);
		} else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.fun52 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao || GameConfig.gameType == GameType.c3gold) {
			// The c3 family and fun52 use three background tiers. VIP 6 with 3000000 misses the
			// top tier, which needs 50000000 at that level. It does meet VIP 5 or more with
			// 2000000, so it gets the _2 backgrounds.
			if (seat.vipLevel == 10 || (seat.vipLevel == 9 && seat.money >= 10000000) || (seat.vipLevel >= 7 && seat.money >= 30000000) || (seat.vipLevel >= 5 && seat.money >= 50000000)) {
				seat.nameText.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
				seat.moneyText.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
			} else if ((seat.vipLevel >= 7) || ((seat.vipLevel >= 5) && (seat.money >= 2000000)) || ((seat.vipLevel == 4) && (seat.money >= 5000000))) {
				seat.nameText.setBackgroundResource(R.drawable.tala_profile_top_bg_2);
				seat.moneyText.setBackgroundResource(R.drawable.tala_profile_bottom_bg_2);
			} else {
				seat.nameText.setBackgroundResource(R.drawable.tala_profile_top_bg);
				seat.moneyText.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
			}

			seat.vipBar = (RelativeLayout) seat.profileView.findViewById(R.id.tl_vipbar);
			BaseActivity.setVipBadge(seat.vipLevel, seat.vipBar, BaseActivity.scale(unitWidth)-padding);

		}

		BaseActivity.loadAvatar(seat.emoticonView, seat.nameText, seat.avatar);
		seat.nameText.setText(seat.userName);
		// Balance in the short format; refreshPlayerInfo later writes the full format for the
		// local seat.
		seat.moneyText.setText(CodeUtil.formatAmountShort(seat.money));
		seat.readyStateView.setVisibility(seat.ready ? View.VISIBLE:View.INVISIBLE);
		// For the local PlayerSeat, the name from GameKeys replaces the userName written just
		// above.
		if (seat instanceof PlayerSeat) {
			seat.nameText.setText(GameKeys.getInstance().getUsername());
		}
		// The bubble and chat image start at 0,0 and invisible; both are three units wide, and the
		// image is half a unit tall.
		seat.chatBubble = new BubbleView(this,tableController.font, "w", getString(R.string.c3_tienlen_txt_boluot), 4);
		layerChats.addView(seat.chatBubble, BaseActivity.scale(unitWidth * 3), BaseActivity.scale(unitHeight));
		seat.chatImage = new ImageView(this);
		layerChats.addView(seat.chatImage, BaseActivity.scale(unitWidth * 3), BaseActivity.scale(unitHeight / 2));
		ViewHelper.setX(seat.chatBubble, 0);
		ViewHelper.setY(seat.chatBubble, 0);
		seat.chatBubble.setVisibility(View.INVISIBLE);
		seat.chatBubble.invalidate();
		ViewHelper.setX(seat.chatImage, 0);
		ViewHelper.setY(seat.chatImage, 0);
		seat.chatImage.setVisibility(View.INVISIBLE);
		seat.chatText = new TextView(this);
		seat.chatText.setTextSize(BaseActivity.baseTextSize - 2);
		seat.chatText.setTextColor(0xFF0027F2);
		
		// Chat text width stays between 1.2 and 2 scaled units, centred.
		int minW = (int)(1.2f*BaseActivity.scale(unitWidth));
		int maxW = (int)(2*BaseActivity.scale(unitWidth));
		
		seat.chatText.setMinWidth(minW);
		seat.chatText.setMaxWidth(maxW);
		seat.chatText.setGravity(Gravity.CENTER);
		// The LengthFilter caps text entered or set through this view at 32 characters.
		InputFilter[] filters = new InputFilter[1]; 
        filters[0] = new InputFilter.LengthFilter(32);        
		seat.chatText.setFilters(filters); 
		layerChats.addView(seat.chatText);
		layerChats.requestLayout();
		// DealerSeat builds its extra views only after the shared ones exist.
		if(seat instanceof  DealerSeat){
			DealerSeat dealerSeat = (DealerSeat)seat;
			dealerSeat.initViews();
		}
		// Kept invisible until layoutPlayers, which gets this seat as currentSeat, places it and
		// fades alpha from 0 to 1.
		seat.profileView.setVisibility(View.INVISIBLE);
		layoutPlayers(seat);
	}

	/**
	 * Clears the other doors when a round ends. seatIndex is the door (1 to 6) whose chips stay;
	 * the other doors' chip views leave layerImg. A spinning marker then appears on that door, and
	 * doors 3 to 6 also get a second marker on door 1 or 2. RemoveViewRunnable runs for the seat
	 * 2000 ms later.
	 */
	public final void playClearChipsAnimation(Seat seat,
			final int seatIndex) {
		// Hieu ung don tien
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both markers share this params object, so each is centred in whichever zone takes it.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);		
		final ImageView clearChip01 = new ImageView(this);
		clearChip01.setImageResource(R.drawable.game_alert_background);
		clearChip01.setLayoutParams(params);
		setSize(clearChip01, 50, 50);		
		final ImageView clearChip02 = new ImageView(this);
		clearChip02.setImageResource(R.drawable.game_alert_background);
		clearChip02.setLayoutParams(params);
		setSize(clearChip02, 50, 50);
		if(seatIndex == 1){
			for (int i =0;i< seat.chipsDoor2.size();i++) {
				layerImg.removeView(seat.chipsDoor2.get(i));
			}
			for (int i =0;i< seat.chipsDoor3.size();i++) {
				layerImg.removeView(seat.chipsDoor3.get(i));
			}
			for (int i =0;i< seat.chipsDoor4.size();i++) {
				layerImg.removeView(seat.chipsDoor4.get(i));
			}
			for (int i =0;i< seat.chipsDoor5.size();i++) {
				layerImg.removeView(seat.chipsDoor5.get(i));
			}
			for (int i =0;i< seat.chipsDoor6.size();i++) {
				layerImg.removeView(seat.chipsDoor6.get(i));
			}
			// The assignment keeps a reference, not a copy: allChips and chipsDoor1 become the
			// same list, so later edits through either name change both.
			seat.allChips=seat.chipsDoor1;
		}else if(seatIndex == 2){
			for (int i =0;i< seat.chipsDoor1.size();i++) {
				layerImg.removeView(seat.chipsDoor1.get(i));
			}
			for (int i =0;i< seat.chipsDoor3.size();i++) {
				layerImg.removeView(seat.chipsDoor3.get(i));
			}
			for (int i =0;i< seat.chipsDoor4.size();i++) {
				layerImg.removeView(seat.chipsDoor4.get(i));
			}
			for (int i =0;i< seat.chipsDoor5.size();i++) {
				layerImg.removeView(seat.chipsDoor5.get(i));
			}
			for (int i =0;i< seat.chipsDoor6.size();i++) {
				layerImg.removeView(seat.chipsDoor6.get(i));
			}
			seat.allChips=seat.chipsDoor2;

		}else if(seatIndex == 3){
			// For doors 3 to 6, allChips is kept and pruned instead. Door 3 keeps doors 1 and 3,
			// door 4 keeps 2 and 4, door 5 keeps 2 and 5, and door 6 keeps 1 and 6.
			for (int i =0;i< seat.chipsDoor2.size();i++) {
				layerImg.removeView(seat.chipsDoor2.get(i));
				seat.allChips.remove(seat.chipsDoor2.get(i));
			}for (int i =0;i< seat.chipsDoor4.size();i++) {
				layerImg.removeView(seat.chipsDoor4.get(i));
				seat.allChips.remove(seat.chipsDoor4.get(i));

			}for (int i =0;i< seat.chipsDoor5.size();i++) {
				layerImg.removeView(seat.chipsDoor5.get(i));
				seat.allChips.remove(seat.chipsDoor5.get(i));

			}for (int i =0;i< seat.chipsDoor6.size();i++) {
				layerImg.removeView(seat.chipsDoor6.get(i));
				seat.allChips.remove(seat.chipsDoor6.get(i));

			}
		}else if(seatIndex == 4){
			for (int i =0;i< seat.chipsDoor3.size();i++) {
				layerImg.removeView(seat.chipsDoor3.get(i));
				seat.allChips.remove(seat.chipsDoor3.get(i));
			}for (int i =0;i< seat.chipsDoor1.size();i++) {
				layerImg.removeView(seat.chipsDoor1.get(i));
				seat.allChips.remove(seat.chipsDoor1.get(i));
			}for (int i =0;i< seat.chipsDoor5.size();i++) {
				layerImg.removeView(seat.chipsDoor5.get(i));
				seat.allChips.remove(seat.chipsDoor5.get(i));
			}for (int i =0;i< seat.chipsDoor6.size();i++) {
				layerImg.removeView(seat.chipsDoor6.get(i));
				seat.allChips.remove(seat.chipsDoor6.get(i));
			}
		}else if(seatIndex == 5){
			for (int i =0;i< seat.chipsDoor3.size();i++) {
				layerImg.removeView(seat.chipsDoor3.get(i));
				seat.allChips.remove(seat.chipsDoor3.get(i));

			}for (int i =0;i< seat.chipsDoor4.size();i++) {
				layerImg.removeView(seat.chipsDoor4.get(i));
				seat.allChips.remove(seat.chipsDoor4.get(i));
			}for (int i =0;i< seat.chipsDoor1.size();i++) {
				layerImg.removeView(seat.chipsDoor1.get(i));
				seat.allChips.remove(seat.chipsDoor1.get(i));
			}for (int i =0;i< seat.chipsDoor6.size();i++) {
				layerImg.removeView(seat.chipsDoor6.get(i));
				seat.allChips.remove(seat.chipsDoor6.get(i));
			}
		} else if(seatIndex == 6){
			for (int i =0;i< seat.chipsDoor2.size();i++) {
				layerImg.removeView(seat.chipsDoor2.get(i));
				seat.allChips.remove(seat.chipsDoor2.get(i));
			}
			for (int i =0;i< seat.chipsDoor3.size();i++) {
				layerImg.removeView(seat.chipsDoor3.get(i));
				seat.allChips.remove(seat.chipsDoor3.get(i));
			}
			for (int i =0;i< seat.chipsDoor4.size();i++) {
				layerImg.removeView(seat.chipsDoor4.get(i));
				seat.allChips.remove(seat.chipsDoor4.get(i));
			}
			for (int i =0;i< seat.chipsDoor5.size();i++) {
				layerImg.removeView(seat.chipsDoor5.get(i));
				seat.allChips.remove(seat.chipsDoor5.get(i));
			}
		}
		betZones[seatIndex - 1].addView(clearChip01);
		// The pairing matches the pruning above: doors 3 and 6 also mark door 1, and doors 4 and 5
		// mark door 2.
		if(seatIndex ==3 ||seatIndex ==6){
			betZones[0].addView(clearChip02);
		}if(seatIndex ==4 ||seatIndex ==5){
			betZones[1].addView(clearChip02);
		}
		// Fifty rotation steps act on the first marker only. The angle is ((i / 5) % 10) * 36, so
		// each of ten angles from 0 to 324 degrees is used by five steps in a row. Start delays of
		// i * 50 ms spread the steps over 2450 ms.
		ObjectAnimator[] rotateAnim = new ObjectAnimator[50];
		for (int i = 0; i < 50; i++) {
			rotateAnim[i] = ObjectAnimator.ofFloat(clearChip01, "rotation",
					new float[] { ((i / 5) % 10) * 36 });
			rotateAnim[i].setStartDelay(i * 50);
		}
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.playTogether(rotateAnim);
		set.setStartDelay(100);
		set.addListener(new ClearChipsListener(this, seatIndex, clearChip01, clearChip02));
		set.start();
		// A fixed 2000 ms from now, independent of the animator set's end listener.
		uiHandler.postDelayed(new RemoveViewRunnable(this, seat), 2000);
		    
	}

	/**
	 * Shows amount arriving on door seatIndex (1 to 6) and plays a sound. Unlike showBetChips, at
	 * most one image per denomination is added. The smallest chip image is added once whether x1
	 * is zero or positive, so a split always ends with it.
	 */
	public final void showChipsAnimation(Seat seat, int seatIndex, int amount) {
		AnimationUtil.playSound(this, R.raw.to);

		int indexCase = 10;
		for (int i = 0; i < chipValues.length; i++) {
			if (chipValues[i] == amount) {
				indexCase = i;
			}
		}
		List<ImageView> cardsList = new ArrayList<ImageView>();
		if (indexCase == 10) {
			// The largest count divides by chipValues[4] plus 100. With chipValues 100, 200, 500,
			// 1000, 8000, amount 8000 takes the exact-match path. Amount 8050 gives x5 0 and x4 8,
			// so only the 1000 image and the 100 image appear.
			int x5 = amount / (chipValues[4]+100);
			int x4 = (amount - (chipValues[4] * x5))
					/ chipValues[3];
			int x3 = (amount - (chipValues[4] * x5) - (chipValues[3] * x4))
					/ chipValues[2];
			int x2 = (amount - (chipValues[4] * x5)
					- (chipValues[3] * x4) - (chipValues[2] * x3))
					/ chipValues[1];
			int x1 = (amount - (chipValues[4] * x5)
					- (chipValues[3] * x4) - (chipValues[2] * x3)
					- (chipValues[1] * x2))
					/ chipValues[0];
			if (x5 > 0) {
				ImageView img = new ImageView(tableController.activity);
				img.setImageResource(tableController.playerSeat.chipImages[4]);
				cardsList.add(img);
				
			}
			if (x4 > 0) {
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[3]);
					cardsList.add(img);
			
			}
			if (x3 > 0) {
				
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[2]);
					cardsList.add(img);
			
			}
			if (x2 > 0) {
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[1]);
					cardsList.add(img);
			}
			if (x1 > 0) {
					ImageView img = new ImageView(tableController.activity);
					img.setImageResource(tableController.playerSeat.chipImages[0]);
					cardsList.add(img);
			}
			if (x1 == 0) {
				ImageView img = new ImageView(tableController.activity);
				img.setImageResource(tableController.playerSeat.chipImages[0]);
				cardsList.add(img);
			}

		} else {
			ImageView img = new ImageView(tableController.activity);
			img.setImageResource(tableController.playerSeat.chipImages[indexCase]);
			cardsList.add(img);
		}
		RelativeLayout layerCua = betZones[seatIndex - 1];
		// Unlike BetChipsRunnable, SeatChipsRunnable also receives the seat along with the zone,
		// chip list and door.
		layerCua.post(new SeatChipsRunnable(this, layerCua, cardsList, seat, seatIndex));
	}

	/**
	 * Creates a view for each of seat.shownCards at 2/3 card size and places it at the seat's
	 * shownCardPositions. A card shows its back when the seat is HIDDEN or cards holds 0 at that
	 * index. cards needs at least as many entries as shownCards, or getInt throws JSONException.
	 */
	public final void showPlayerCards(final Seat seat, JSONArray cards)
			throws JSONException {
		int cardCount = seat.shownCards.size();
		int[] fromPos = new int[2];
		for (int i = 0; i < cardCount; i++) {
			final Card c = seat.shownCards.get(i);
			c.cardView = new CardImageView(this, c);
			if (seat.cardVisibility == CardVisibility.HIDDEN || cards.getInt(i) == 0) {
				c.cardView.setImageResource(GameConfig.getCardBackResId());
			} else {
				c.cardView.setImageResource(seat.shownCards.get(i).getImageResId());
			}
			c.cardView.setVisibility(View.VISIBLE);
			// (cardWidth << 1) / 3 is two thirds of the width: 115 becomes 76.
			layerCards.addView(c.cardView, (cardWidth << 1) / 3,(cardHeight << 1) / 3);
			fromPos[0] = seat.shownCardPositions()[i].x;
			fromPos[1] = seat.shownCardPositions()[i].y;
			((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).leftMargin = fromPos[0];
			((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).topMargin = fromPos[1];
		}		
		// This applies only to a seat in the right-hand column, whose x equals the right-column
		// formula of the seat tables. Bringing cards to front from last to first leaves card 0 on
		// top, reversing the normal overlap.
		for (int i=seat.shownCards.size()-1;i>=0;i--) {
			if (seat.position.x == tableController.activity.screenWidth - BaseActivity.scale(tableController.activity.unitWidth)* 6 / 5) {
				seat.shownCards.get(i).cardView.bringToFront();
			}
		}
	}

	/**
	 * Removes the views setupPlayerView and the dealer added for this seat, then lays out the
	 * remaining seats with no seat to fade in.
	 */
	public final void removePlayerViews(DealerSeat seat) {
		layerPlayers.removeView(seat.profileView);
		layerPlayers.removeView(seat.frameView);
		layerChats.removeView(seat.chatBubble);
		layerChats.removeView(seat.chatImage);
		layerChats.removeView(seat.chatText);
		layerCards.removeView(seat.cardBack);
		layerCards.removeView(seat.cardCountText);
		layerCards.removeView(null);
		this.layoutPlayers(null);
	}
	
	/**
	 * Snaps a card to the bottom edge; face-down cards stay raiseOffset higher, matching
	 * animateCardDeal.
	 */
	public final void moveCardToBottom(final CardImageView view) {
		ViewHelper.setY(view, BaseActivity.screenHeight - cardHeight - (view.card.isFaceDown() ? raiseOffset : 0));

	}
	
	/**
	 * Draws a row of card images, decoded with Card.fromCode, for table seat playerSeat. When
	 * betChips is positive it adds a yellow "+betChips" label after the last card. Seats below
	 * totalSeats / 2 go in a column centred near a quarter of the width, the rest near two thirds.
	 * Each seat's row sits two thirds of posY below the previous one.
	 */
	public final void drawChipStack(List<Integer> cardList, int playerSeat, int totalSeats, int betChips) {
		int count = cardList.size();
		List<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < count; i++) {
			cards.add(Card.fromCode(cardList.get(i)));
		}
		// Cards overlap: compactLayout leaves a third of each card's width showing instead of two
		// thirds.
		final float SPACING_RATE = BaseActivity.compactLayout ? 1f / 3f : 2f / 3f;
		int posX = stackWidth, posY = stackHeight * 3 / 4;
		for (int i = 0; i < count; i++) {
			ImageView cardView = new ImageView(this);
			cardView.setImageResource(cards.get(i).getImageResId());
			layerCards.addView(cardView, posX, posY);
			// With totalSeats 6, seats 0, 1 and 2 go left at row offsets 0, 2/3 and 4/3 of posY.
			// Seats 3, 4 and 5 use the same offsets on the right, because 3 is subtracted first.
			if(playerSeat < totalSeats / 2){
				((RelativeLayout.LayoutParams) cardView.getLayoutParams()).leftMargin =(int) ((BaseActivity.screenWidth / 4) - (count * posX / 2) + (i * SPACING_RATE * posX));
				((RelativeLayout.LayoutParams) cardView.getLayoutParams()).topMargin = BaseActivity.scale(unitHeight) + BaseActivity.scale(5) + (playerSeat << 1) * posY / 3;			
			}else{
				((RelativeLayout.LayoutParams) cardView.getLayoutParams()).leftMargin =(int) (((BaseActivity.screenWidth * 2) / 3) - (count * posX / 2) + (i * SPACING_RATE * posX));
				((RelativeLayout.LayoutParams) cardView.getLayoutParams()). topMargin = BaseActivity.scale(unitHeight) + BaseActivity.scale(5) + ((playerSeat - (totalSeats / 2)) << 1) * posY / 3;
			}
		}	
		if (betChips > 0) {	
			
			System.out.println("markXXX ===> " + ((BaseActivity.screenWidth) / 3 - (count * posX / 2) + ((count - 1) * SPACING_RATE * posX)) + BaseActivity.scale(10));
			System.out.println("markYYY ===> " + (BaseActivity.scale(unitHeight) + BaseActivity.scale(5) + (playerSeat << 1) * posY / 3 + posY / 3 - BaseActivity.scale(20)/2));
			
			// The label's left edge is the row start plus count - 1 spacings, one card width and
			// scale(5), just right of the last card. Its middle sits a third of posY down the row.
			TextView chipsText = new TextView(this);
			String value = "+"+betChips;
			System.out.println("mark ===> "+value);
			chipsText.setText(value);
			chipsText.setTextSize(BaseActivity.baseTextSize - 1);			
			chipsText.setTextColor(0xFFFFF000);
			layerCards.addView(chipsText,BaseActivity.scale(20),BaseActivity.scale(15));
			chipsText.bringToFront();
			if(playerSeat < totalSeats / 2){
				((RelativeLayout.LayoutParams) chipsText.getLayoutParams()).leftMargin = (int) (((BaseActivity.screenWidth / 4) - (count * posX / 2) + ((count - 1) * SPACING_RATE * posX))) +posX+BaseActivity.scale(5);
				((RelativeLayout.LayoutParams) chipsText.getLayoutParams()).topMargin = BaseActivity.scale(unitHeight) + BaseActivity.scale(5) + (playerSeat << 1) * posY / 3 + posY / 3 - BaseActivity.scale(15)/2;
			}else{
				((RelativeLayout.LayoutParams) chipsText.getLayoutParams()).leftMargin = (int) (((BaseActivity.screenWidth * 2) / 3) - (count * posX / 2) + ((count - 1) * SPACING_RATE * posX))+ posX+BaseActivity.scale(5);
				((RelativeLayout.LayoutParams) chipsText.getLayoutParams()). topMargin =  BaseActivity.scale(unitHeight) + BaseActivity.scale(5) + ((playerSeat - (totalSeats / 2)) << 1) * posY / 3 + posY / 3 - BaseActivity.scale(15)/2;
			}
		}
	}
	
	@Override
	public final void showResultDialog(JSONArray jsonResult) {
		// The result dialog gets the table's bet amount together with the result array.
		new InviteDialog(this, jsonResult, tableController.betAmount).show();
	}

	/**
	 * The argument means hide: true makes both chat layers INVISIBLE and false makes them VISIBLE.
	 */
	public final void setChatVisible(boolean hide) {
		if (hide) {
			this.chatHistoryLayer.setVisibility(View.INVISIBLE);
			this.chatInputLayer.setVisibility(View.INVISIBLE);

		} else {
			this.chatHistoryLayer.setVisibility(View.VISIBLE);
			this.chatInputLayer.setVisibility(View.VISIBLE);

		} 
	}

	/**
	 * Shows two small cards built from cardsName[0] and cardsName[1] through Card2.fromIndexEight.
	 * Both click listeners get the whole array, so cardsName needs at least two entries.
	 */
	public final void showPairCards(final int[] cardsName) {
		LinearLayout v = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.showbaichon_xito, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		v.setLayoutParams(params);
		final ImageView img1 = (ImageView) v.findViewById(R.id.img_1);
		BaseActivity.setSize(img1, 40, 40);
		img1.setImageResource(new Card(Card2.fromIndexEight(cardsName[0]))
				.getImageResId());
		ImageView img2 = (ImageView) v.findViewById(R.id.img_2);
		BaseActivity.setSize(img2, 40, 40);
		img2.setImageResource(new Card(Card2.fromIndexEight(cardsName[1]))
				.getImageResId());
		img1.setOnClickListener(new FirstCardClickListener(this, cardsName));
		img2.setOnClickListener(new SecondCardClickListener(this, cardsName));
		layerExtend.addView(v);
	}

	/**
	 * Moves a card one place in the hand when range, an x coordinate, is clearly nearer a
	 * neighbour's slot than the card's own. The left neighbour is tested first, and at most one
	 * swap happens per call. Returns whether a swap happened.
	 */
	public final boolean trySwapCard(CardImageView cardView, int range) {
		int numCards = tableController.playerSeat.handCards.size();
		int currentIndex = tableController.playerSeat.handCards.indexOf(cardView.card);
		int[] shifts = {currentIndex - 1, currentIndex + 1};
		for (int shift : shifts) {
			if (shift < 0 || shift >= numCards) {
				continue;
			}
			int shiftedPoint = tableController.playerSeat.cardLeft(shift, numCards);
			int selectedPoint = tableController.playerSeat.cardLeft(currentIndex, numCards);
			int shiftedDiff = shiftedPoint - range;
			int selectedDiff = selectedPoint - range;
			int pointGap = shiftedPoint - selectedPoint;
			shiftedDiff = shiftedDiff >= 0 ? shiftedDiff : -shiftedDiff;
			selectedDiff = selectedDiff >= 0 ? selectedDiff : -selectedDiff;
			pointGap = pointGap >= 0 ? pointGap : -pointGap;
			// A neighbour wins only by more than a third of the slot gap. Slots at 100 and 160
			// (gap 60) with range 145 give 15 against 45 - 20 = 25, so they swap. Range 135 gives
			// 25 against 15, so they do not.
			boolean closer = shiftedDiff < selectedDiff - pointGap / 3;
			if (closer) {
				CardImageView movedCard = (tableController.playerSeat.handCards.get(shift)).cardView;
				// After the swap, the neighbour's view slides to its new target x over 280 ms; the
				// card passed in is not animated here.
				Collections.swap(tableController.playerSeat.handCards, currentIndex, shift);
				animateCardDeal(movedCard, 280);
				return true;
			}
		}
		return false;
	}

	/**
	 * dautruong keeps the button_sansang background; c3, c3kh and c3lao restyle it.
	 */
	public final void showReadyButton() {
		// The ready and start buttons are the same btnReady view, so whichever of showReadyButton
		// and showStartButton ran last sets its look and click listener.
		Button btnReady = (Button) this.findViewById(R.id.btnReady);
		btnReady.setBackgroundResource(R.drawable.button_sansang);
		btnReady.setVisibility(View.VISIBLE);
		if(GameConfig.gameType == GameType.dautruong){			
		}else if(GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao){
			btnReady.setBackgroundResource(R.drawable.sansang_bd_3c);
			btnReady.setText(getString(R.string.c3_game_txt_sansang));
			btnReady.setTextColor(Color.BLACK);
			btnReady.setTextSize(2.5f+BaseActivity.baseTextSize);
			setSize(btnReady, 100, 35);
		}
		btnReady.setOnClickListener(new ReadyClickListener(this));
	}

	public final TableController getController() {
		return tableController;
	}

	/**
	 * Inflates a new coin layer and adds it to layerCards on every call. coinLayer and betText are
	 * repointed to the new views, so setBetText writes to this label afterwards.
	 */
	public final void showCoinBet(final int value) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The layer's top-left corner sits scale(40) left of and scale(50) above the screen
		// centre.
		int width = (BaseActivity.screenWidth)/2-BaseActivity.scale(40);
		int height = ((BaseActivity.screenHeight)/2-BaseActivity.scale(50));
		coinLayer = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_coin_in_table_left, null);
		params.topMargin = height;
		params.leftMargin = width;
		ImageView coinImage = (ImageView)coinLayer.findViewById(R.id.img_coin);
		BaseActivity.setSize(coinImage, 18, 18);
		betText = (TextView) coinLayer.findViewById(R.id.txt_bet);
		betText.setText(CodeUtil.formatMoney(value));

		betText.setTextSize(BaseActivity.baseTextSize - 3.5f);
		betText.setTextColor(Color.parseColor("#000000"));
		RelativeLayout re_txt = (RelativeLayout) coinLayer
				.findViewById(R.id.re_txt);
		betText.setPadding(BaseActivity.scale(8), BaseActivity.scale(1),
				BaseActivity.scale(8), BaseActivity.scale(1));
		BaseActivity.setLeftMargin(re_txt, 10);
		ViewHelper.setX(coinLayer, width);
		ViewHelper.setY(coinLayer, height);
		ObjectAnimator.ofFloat(coinLayer, "x", new float[] { width }).setDuration(200).start();
		ObjectAnimator.ofFloat(coinLayer, "y", new float[] { height }).setDuration(200).start();
		tableController.activity.layerCards.addView(coinLayer, params);
	}

	/**
	 * Gives each seat a point from a position table and moves its profile there. currentSeat fades
	 * in at its place and every other seat slides there over 600 ms. Nothing happens when there
	 * are no seats or more than nine.
	 */
	public final void layoutPlayers(Seat currentSeat) {
		int count = tableController.seats.size();
		if (count > 0 && count <= 9) {
			// gameId 8008 and 8010 use buildSeatPositions9, 8003 a fixed five-seat table and 8013
			// xocDiaSeatPositions(9). 8014 uses its own count-based tables, 8005 seatPos4 and 8012
			// seatPos5. Other games go by count: 6 to 9 seats use seatPos9, 5 seatPos5, 3 or 4
			// seatPos4, and 1 or 2 keep seatPos2.
			Point[] posArr =  seatPos2;			
			if(GameKeys.gameId ==8008 || GameKeys.gameId == 8010){
				posArr = buildSeatPositions9();
			}else if(GameKeys.gameId == 8003){
				// Five slots: bottom, shifted left three quarters of a unit, then right lower,
				// right upper, left upper and left lower.
				posArr = new Point[] {
						new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2
								- BaseActivity.scale(unitWidth) * 3 / 4,
								BaseActivity.screenHeight - BaseActivity.scale(unitHeight)),
						new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
								BaseActivity.screenHeight / 2 + BaseActivity.scale(unitHeight)/6),
						new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
								(BaseActivity.screenHeight / 2) - (BaseActivity.scale(unitHeight) * 4 / 3)),
						new Point(BaseActivity.scale(unitWidth) / 5,
								BaseActivity.screenHeight / 2 - (BaseActivity.scale(unitHeight) * 4 / 3)),
						new Point(
								BaseActivity.scale(unitWidth) / 5,
								(BaseActivity.screenHeight / 2) + (BaseActivity.scale(unitHeight) / 6))					
				};	
			}else if(GameKeys.gameId == 8013 ){
				posArr = xocDiaSeatPositions(9);
			}else if(GameKeys.gameId == 8014){
				int y = BaseActivity.screenHeight - BaseActivity.scale((unitHeight * 2)/2);
				// gameId 8014 picks by count with the default thresholds. Its tables are built
				// here, so they use the current unit sizes.
				if (count > 5) {
					posArr = new Point[] {
							new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2, y),								
							new Point((BaseActivity.screenWidth * 15 - BaseActivity.scale(unitWidth) * 17) / 20, y),
							new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
									(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
							new Point((BaseActivity.screenWidth * 20 - BaseActivity.scale(unitWidth) * 13) / 25,
									BaseActivity.scale(15)),
							new Point((BaseActivity.screenWidth * 15 - BaseActivity.scale(unitWidth) * 12) / 25, 0),
							new Point((BaseActivity.screenWidth * 10 - BaseActivity.scale(unitWidth) * 12) / 25, 0),
							new Point((BaseActivity.screenWidth * 5 - BaseActivity.scale(unitWidth) * 12) / 25,
									BaseActivity.scale(15)),
							new Point(BaseActivity.scale(unitWidth) / 5,
									(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
							new Point((BaseActivity.screenWidth) / 4 - (BaseActivity.scale(unitWidth)*3 / 20), y),		
					} ;
				} else if (count > 4) {
					posArr = new Point[] {
							new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2,
									y),
							new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
									(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
							new Point((BaseActivity.screenWidth / 2) + (BaseActivity.scaledWidth(unitWidth) * 2) - (BaseActivity.scale(unitWidth) / 2),
									0),
							new Point((BaseActivity.screenWidth / 2) - (BaseActivity.scaledWidth(unitWidth) * 2) - (BaseActivity.scale(unitWidth) / 2),
									0),
							new Point(BaseActivity.scale(unitWidth) / 5,
									(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2) 
					};
				} else if (count > 2) {
					posArr = new Point[] {
							new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2,
									y),
							new Point(BaseActivity.screenWidth - BaseActivity.scale(unitWidth) * 6 / 5,
									(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
							new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2, 0),
							new Point(BaseActivity.scale(unitWidth) / 5,
									(BaseActivity.screenHeight - BaseActivity.scale(unitHeight)) / 2),
					} ;
				}else{
					posArr = new Point[] {
							new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2,
									y),
							new Point((BaseActivity.screenWidth - BaseActivity.scale(unitWidth)) / 2, 0), 
					} ;					
				}
			}else if(GameKeys.gameId ==8005 ){
				posArr = seatPos4;
			}else if(GameKeys.gameId == 8012){
				posArr = seatPos5;
			}			
			else if (count > 5) {
				posArr = seatPos9;				
			}else if (count > 4) {
				posArr = seatPos5;				
			} else if (count > 2) {
				posArr = seatPos4;				
			}
			
			// For c3gold and dautruong, every invite marker is shown unless the local player is
			// VIEWING, and the loop below hides those under taken slots. inviteImages is indexed
			// by the same slot; onCreate builds it for c3gold per gameId with as many entries as the table
			// chosen here (9, 5 or 4).
			if((GameConfig.gameType == GameType.c3gold 
					|| GameConfig.gameType == GameType.dautruong)
					&& tableController.getPlayerState() != PlayerState.VIEWING && inviteImages != null){
				for(int i = 0 ; i < inviteImages.length ; i++){
					inviteImages[i].setVisibility(View.VISIBLE);
				}
			}
			for (int i = 0; i < tableController.seats.size(); i++) {
				final Seat seat = tableController.seats.get(i);
				// Ids from 1000 upward follow list order, so a seat's id changes when an earlier
				// seat leaves the list.
				seat.profileView.setId(i + 1000);
				// slotIndex maps the seat to an index in the chosen table; the same index hides
				// the invite marker on that slot.
				seat.position = posArr[seat.slotIndex(posArr.length)];
				if(inviteImages != null && (GameConfig.gameType == GameType.c3gold 
						|| GameConfig.gameType == GameType.dautruong)){
					inviteImages[seat.slotIndex(posArr.length)].setVisibility(View.INVISIBLE);
				}
				// applyPosition runs after position is assigned, so it sees the new point.
				seat.applyPosition();
				// equals decides which seat fades in; a null currentSeat matches none, so every
				// seat slides.
				if (seat.equals(currentSeat)) {
					seat.profileView.setVisibility(View.VISIBLE);
					ViewHelper.setX(seat.profileView, seat.position.x);
					ViewHelper.setY(seat.profileView, seat.position.y);					
					ObjectAnimator alpha = ObjectAnimator.ofFloat(seat.profileView, "alpha", new float[] { 0.0f, 1.0f });
					alpha.setDuration(500);
					alpha.setStartDelay(30);
					alpha.start();
				} else {
					ObjectAnimator.ofFloat(seat.profileView, "x",new float[] { seat.position.x }).setDuration(600).start();
					ObjectAnimator.ofFloat(seat.profileView, "y",new float[] { seat.position.y }).setDuration(600).start();
					// A long-press on other seats is offered only when the local player is the
					// host and the table is WAITING. Otherwise any earlier listener is
					// removed.
					if(tableController.host instanceof PlayerSeat && tableController.getPlayerState() == PlayerState.WAITING){
						seat.profileView.setOnLongClickListener(new SeatLongClickListener(this, seat));
					}else{
						seat.profileView.setOnLongClickListener(null);
					}
				}				
			}
			// While the table waits, a newly placed seat that is not the local player becomes
			// clickable.
			if (this.tableController.getPlayerState() == PlayerState.WAITING && !(currentSeat instanceof PlayerSeat) && currentSeat != null) {
				currentSeat.profileView.setOnClickListener(new SeatClickListener(this, currentSeat));
			}
		}
	}

	/**
	 * Slides a hand card to its target x and the bottom edge. The delay argument becomes the
	 * duration, and the start delay is a fixed 20 ms. Face-down cards end raiseOffset higher.
	 */
	public final void animateCardDeal(final CardImageView card, int delay) {
		ObjectAnimator[] anims = {
				ObjectAnimator.ofFloat(card, "x", new float[] { this.tableController.playerSeat.cardTargetX(card.card) }),
				ObjectAnimator.ofFloat(card, "y", new float[] { this.screenHeight - this.cardHeight - (card.card.isFaceDown() ? raiseOffset : 0) }) };
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anims);
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(delay);
		set.setStartDelay(20);
		set.start();
	}

	/**
	 * setChatVisible(false) shows both chat layers.
	 */
	public final void setupChatListeners(boolean chatVisible) {
		// Needs initChatPanel to have run first; the panel opens before its controls are wired.
		this.setChatVisible(false);
		this.chatInput.setMaxLines(1);
		this.chatInput.setHint(getString(R.string.enter_chat_content));
		this.chatInput.setImeActionLabel("Gửi", EditorInfo.IME_ACTION_SEND);
		this.chatInput.setOnKeyListener(new ChatKeyListener(this));
		for(int i = 0; i < this.chatMessageViews.length ; i++){
			// Quick-chat entry i gets string i of the array and a listener that carries i.
			this.chatMessageViews[i].setText(getResources().getStringArray(R.array.quick_chat)[i]);
			this.chatMessageViews[i].setOnClickListener(new ChatPresetListener(this, i));
		}
		this.chatSendButton.setOnClickListener(new ChatSendListener(this));
		this.chatCloseButton.setOnClickListener(new ChatCloseListener(this));
	}

	/**
	 * Sends all of a seat's chips to its profile. Each chip's x and y move to the centre of the
	 * one-unit box, less scale(4), over 200 ms after a 100 ms delay. collectedChips is emptied
	 * first, and CollectEndListener handles the end.
	 */
	public final void collectChipsToPot(final Seat seat) {
	    seat.collectedChips.clear();
		int targetX = seat.position.x + BaseActivity.scale((tableController.activity.unitWidth / 2))- BaseActivity.scale(4);
		int targetY = seat.position.y + BaseActivity.scale((tableController.activity.unitHeight / 2))- BaseActivity.scale(4);
		int count = seat.allChips.size();
		// Two animators per chip, x at even indexes and y at odd ones; count << 1 is count * 2.
		ObjectAnimator[] animations = new ObjectAnimator[count << 1];
		for(int i = 0; i < count; i++) {
			animations[2 * i] = ObjectAnimator.ofFloat(seat.allChips.get(i), "x",
					new float[] { targetX }).setDuration(200);
			animations[2 * i + 1] = ObjectAnimator.ofFloat(seat.allChips.get(i), "y",
					new float[] { targetY }).setDuration(200);
			animations[2 * i].setStartDelay(100L);
			animations[2 * i + 1].setStartDelay(100L);
		}
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.playTogether(animations);		
		set.setStartDelay(100L);
		set.addListener(new CollectEndListener(this, seat));
		set.start();
	}

	/**
	 * Shows the table name and bet in the info text, with the bet part coloured yellow through
	 * HTML, and refreshes chipValues from the current balance.
	 */
	public final void showGameInfo() {		
		TextView gameInfo = (TextView) this.findViewById(R.id.tv_game_properties);
		gameInfo.setVisibility(View.VISIBLE);
		gameInfo.setTextSize(BaseActivity.baseTextSize - 4);		
		gameInfo.setText(Html.fromHtml(getString(R.string.c3_game_txt_ban)+ tableController.tableName+"<br>" 
				+ "<font color='yellow'>"+getString(R.string.c3_game_txt_cuoc)+ CodeUtil.formatMoney(tableController.betAmount)+"</font>"));	
		if(GameConfig.gameType != GameType.c3gold && GameConfig.gameType != GameType.dautruong){
			LayoutParams param = (LayoutParams) gameInfo.getLayoutParams();
			param.topMargin = BaseActivity.scale(3);
		}
		// Chip denominations are recomputed only here, so they follow the balance at the moment
		// the info is shown.
		loadChipValues();
		if(GameConfig.gameType == GameType.dautruong){
			gameInfo.setPadding(BaseActivity.scaledWidth(3), 0, BaseActivity.scaledWidth(3), 0);
		}
		// For gameId 8013 the info stays visible only for dautruong and is hidden for every other
		// type.
		if(GameKeys.gameId == 8013){
			if(GameConfig.gameType == GameType.dautruong){
				gameInfo.setVisibility(View.VISIBLE);
			}else{
				gameInfo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With balance 200000 the percent values are 2000, 4000, 10000 and 20000, which computeBetStep
	 * turns into 3000, 5000, 20000 and 30000; slot 4 is 200000. A balance of 8000 gives 100, 200,
	 * 500, 1000 and 8000.
	 */
	public final void loadChipValues() {
		this.chipValues[0] = computeBetStep(1);
		this.chipValues[1] = computeBetStep(2);
		this.chipValues[2] = computeBetStep(5);
		this.chipValues[3] = computeBetStep(10);	
		this.chipValues[4] = this.tableController.playerSeat.money;
	}

	/**
	 * Re-enables and shows the leave button, undoing either branch of updateLeaveButton.
	 */
	public final void showLeaveButton() {
		final View leaveButton = this.findViewById(R.id.btnLeaveTable);
		this.findViewById(R.id.btnLeaveTable).setEnabled(true);
		leaveButton.setVisibility(View.VISIBLE);
		leaveButton.setOnClickListener(new LeaveClickListener(this));
	}

	/**
	 * GONE rather than INVISIBLE, so the button takes no layout space.
	 */
	public final void hideReadyButton() {
		this.findViewById(R.id.btnReady).setVisibility(View.GONE);
	}
	
	/**
	 * Works on the same view as showReadyButton, with start styling; StartClickListener replaces
	 * the ready listener.
	 */
	public final void showStartButton() {
		Button btnReady = (Button) this.findViewById(R.id.btnReady);
		btnReady.setBackgroundResource(R.drawable.button_batdau);
		btnReady.setVisibility(View.VISIBLE);
		if(GameConfig.gameType == GameType.dautruong){			
		}else if(GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao){
			btnReady.setBackgroundResource(R.drawable.sansang_bd_3c);
			btnReady.setText(R.string.c3_game_txt_batdau);
			btnReady.setTextColor(Color.BLACK);
			btnReady.setTextSize(2.5f+BaseActivity.baseTextSize);
			setSize(btnReady, 100, 35);
		}
		btnReady.setOnClickListener(new StartClickListener(this));
	}

	/**
	 * Deals the local hand. Each card view is placed hidden at its final slot while a deck-sized
	 * copy flies there from the table centre. Card i leaves at i * 100 + 20 ms, so card 3 leaves
	 * at 320 ms. For each DealerSeat, a copy of the deck image flies to dealTarget 100 ms after
	 * the matching player card. DealerDealListener gets the number of cards dealt so far, i + 1.
	 */
	public final void dealCards() {
		int[] fromPos = new int[2];
		int[] toPos = new int[2];
		ImageView deckView = (ImageView) this.findViewById(R.id.deckCard);
		deckView.setVisibility(View.VISIBLE);
		// The start point is the top-left corner that centres the stack image on screen.
		fromPos[0] = (this.screenWidth - this.stackWidth) / 2;
		fromPos[1] = (this.screenHeight - this.stackHeight) / 2;
		List<Card> cardList = this.tableController.playerSeat.handCards;
		int count = this.tableController.playerSeat.handCards.size();
	
		for (int i = 0; i < count; i++) {
			
			Card c = cardList.get(i);
			c.cardView = new CardImageView(this, c);
			c.cardView.setImageResource(cardList.get(i).getImageResId());
			// The card stays hidden while its copy is in flight.
			c.cardView.setVisibility(View.INVISIBLE);
			// prepare runs before the view is attached to layerCards.
			c.cardView.prepare();
			layerCards.addView(c.cardView, cardWidth,cardHeight);
			// The final slot comes from cardLeft for index i out of count, at the bottom edge. The
			// margins hold the card there while only its copy moves.
			toPos[0] = this.tableController.playerSeat.cardLeft(i, count);
			toPos[1] = screenHeight - cardHeight;
			((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).leftMargin = toPos[0];
			((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).topMargin = toPos[1];
			flyCardAnimation(c.cardView, fromPos, toPos, this.stackWidth,this.stackHeight, i * 100 + 20/* delay */, deckView, null);
			for (Seat player : this.tableController.seats) {
				if (player instanceof DealerSeat) {
					DealerSeat dealer = (DealerSeat) player;
					// Here deckView itself is the view copied, so these copies are added to
					// deckView's parent.
					flyCardAnimation(deckView, fromPos, dealer.dealTarget(),this.stackWidth, this.stackHeight, (i + 1) * 100 + 20/* delay */, deckView,new DealerDealListener(this, dealer, i + 1));
				}
			}
		}
	}

	/**
	 * Sets each hand card's left margin and x to its target; with a 10 ms duration the move is
	 * effectively immediate.
	 */
	public final void spreadCards() {
		
		ObjectAnimator[] anims = new ObjectAnimator[this.tableController.playerSeat.handCards.size()];
		for (int i = 0; i < this.tableController.playerSeat.handCards.size(); i++) {			
			final CardImageView img = this.tableController.playerSeat.handCards.get(i).cardView;
			((RelativeLayout.LayoutParams) img.getLayoutParams()).leftMargin = this.tableController.playerSeat.cardTargetX(img.card);
			anims[i] = ObjectAnimator.ofFloat(img, "x", new float[] { this.tableController.playerSeat.cardTargetX(img.card) });
			img.requestLayout();
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anims);
		set.setDuration(10).setInterpolator(new DecelerateInterpolator());
		set.start();
	}

	/**
	 * Brings cards forward in hand order, so each later card overlaps the one before it.
	 */
	public final void bringCardsToFront() {
		int count = this.tableController.playerSeat.handCards.size();
		for(int i = 0; i < count; i++) {
			this.tableController.playerSeat.handCards.get(i).cardView.bringToFront();
		}
		this.layerCards.requestLayout();
	}

	/**
	 * Adds a centred panel to layerExtend with accept and decline buttons for the sam request.
	 */
	public final void showSamRequestDialog() {
		LinearLayout v = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.sam_request_dialog, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		v.setLayoutParams(params);
		View acceptRequest = v.findViewById(R.id.sam1);
		BaseActivity.setSize(acceptRequest, 120, 40);
		Button dismissRequest = (Button) v.findViewById(R.id.sam0);
		BaseActivity.setSize(dismissRequest, 110, 40);
		dismissRequest.setTextSize(2f+BaseActivity.baseTextSize);
		acceptRequest.setOnClickListener(new SamAcceptListener(this));
		dismissRequest.setOnClickListener(new SamDeclineListener(this));
		layerExtend.addView(v);
	}

	/**
	 * c3gold keeps the leave button visible but disabled; every other type hides it.
	 */
	public final void updateLeaveButton() {	
		if(GameConfig.gameType != GameType.c3gold){
			this.findViewById(R.id.btnLeaveTable).setVisibility(View.INVISIBLE);
		}else{
			this.findViewById(R.id.btnLeaveTable).setEnabled(false);
		}
	}
	

	/**
	 * dautruong, the c3 family, fun52 and c3gold open DautruongDialog with the bet and keep it in
	 * tableDialog. Other types open TableInfoDialog with bet, room and seat limit.
	 */
	public final void showTableDialog() {		
		if(GameConfig.gameType == GameType.dautruong || GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.fun52
				|| GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao || GameConfig.gameType == GameType.c3gold){
			final int bet = tableController.betAmount;
			final int room = tableController.roomId;
			final int max = tableController.maxPlayers;
			tableDialog = new com.welvovex.ui.dautruong.DautruongDialog(GameActivity.this,bet);
			tableDialog.show();
		}else{
		final int bet = tableController.betAmount;
		final int room = tableController.roomId;
		final int max = tableController.maxPlayers;
			new TableInfoDialog(GameActivity.this, bet, room, max).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// c3gold has its own layout. The content view is set before super.onCreate, so its views
		// already exist when that call runs.
		if (GameConfig.gameType != GameType.c3gold) {
			setContentView(R.layout.game_layout);
		} else {
			setContentView(R.layout.game_layout_gold);
		}		
		super.onCreate(savedInstanceState);
		// TableController comes next, since every later step that reads tableController needs it.
		this.tableController = new TableController(this);
		this.layerBackground = (RelativeLayout) this.findViewById(R.id.layer_background);
		this.layerPlayers = (RelativeLayout) this.findViewById(R.id.layer_players);
		this.layerCards = (RelativeLayout) this.findViewById(R.id.layer_cards);
		this.layerExtend = (RelativeLayout) this.findViewById(R.id.layer_extend);
		this.layerChats = (RelativeLayout) this.findViewById(R.id.layer_chats);
		this.layerControllers = (RelativeLayout) this.findViewById(R.id.layer_controllers);
		this.layerTop = (RelativeLayout) this.findViewById(R.id.layer_verytop);
		this.layerBetting = (RelativeLayout) this.findViewById(R.id.layer_datcuoc);
		this.historyResult = (HistoryResult) this.findViewById(R.id.layer_history);
		this.layerDice = (RelativeLayout) this.findViewById(R.id.layer_dianoc);
		this.layerDiceStart = (RelativeLayout) this.findViewById(R.id.layer_batdia);
		this.timerImage = (ImageView) this.findViewById(R.id.img_demgio);
		// Zones are filled as layer_cuachan, layer_cuale, then layer_cua1 to layer_cua4;
		// userLabels and totalLabels use the same order.
		this.betZones[0] = (RelativeLayout) this.layerBetting.findViewById(R.id.layer_cuachan);
		this.betZones[1] = (RelativeLayout) this.layerBetting.findViewById(R.id.layer_cuale);
		this.betZones[2] = (RelativeLayout) this.layerBetting.findViewById(R.id.layer_cua1);
		this.betZones[3] = (RelativeLayout) this.layerBetting.findViewById(R.id.layer_cua2);
		this.betZones[4] = (RelativeLayout) this.layerBetting.findViewById(R.id.layer_cua3);
		this.betZones[5] = (RelativeLayout) this.layerBetting.findViewById(R.id.layer_cua4);
		this.layerImg = (RelativeLayout) this.findViewById(R.id.layer_img);
		this.userLabels[0] = (TextView) this.findViewById(R.id.user_chan);
		this.userLabels[1] = (TextView) this.findViewById(R.id.user_le);
		this.userLabels[2] = (TextView) this.findViewById(R.id.user_cua1);
		this.userLabels[3] = (TextView) this.findViewById(R.id.user_cua2);
		this.userLabels[4] = (TextView) this.findViewById(R.id.user_cua3);
		this.userLabels[5] = (TextView) this.findViewById(R.id.user_cua4);
		this.totalLabels[0] = (TextView) this.findViewById(R.id.total_chan);
		this.totalLabels[1] = (TextView) this.findViewById(R.id.total_le);
		this.totalLabels[2] = (TextView) this.findViewById(R.id.total_cua1);
		this.totalLabels[3] = (TextView) this.findViewById(R.id.total_cua2);
		this.totalLabels[4] = (TextView) this.findViewById(R.id.total_cua3);
		this.totalLabels[5] = (TextView) this.findViewById(R.id.total_cua4);
		ImageView table = (ImageView) this.findViewById(R.id.table);
		BaseActivity.setWidth(table, 200);		
		RelativeLayout gameLogoLayer = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.game_logo, null);
		TextView gameNameText = (TextView) gameLogoLayer.findViewById(R.id.tv_logo);
		ImageView gameLogoIcon = (ImageView) gameLogoLayer.findViewById(R.id.glogo);
			if (GameKeys.gameId == 8012) {
				gameNameText.setText("Sâm");
			}  else if (GameKeys.gameId == 8005) {
				gameNameText.setText(getString(R.string.c3_game_tienlen));
			} else if (GameKeys.gameId == 8008) {
				gameNameText.setText(getString(R.string.c3_game_poker));
			} else if (GameKeys.gameId == 8010) {
				gameNameText.setText(getString(R.string.c3_game_lieng));
			} else if (GameKeys.gameId == 8003) {
				gameNameText.setText(getString(R.string.c3_game_xito));
			}else if (GameKeys.gameId == 8014) {
				gameNameText.setText(getString(R.string.c3_game_paypock));
			}else if (GameKeys.gameId == 8015) {
				gameNameText.setText(getString(R.string.c3_game_cuoikhun));
			}
			// The ctrl_btns container is pushed 196 units down, and its text sizes are set just
			// after.
			LayoutParams param = (LayoutParams) this.findViewById(R.id.ctrl_btns).getLayoutParams();
	  		param.topMargin = BaseActivity.scale(196);
		BaseActivity.applyTextSize((ViewGroup) this.findViewById(R.id.ctrl_btns), BaseActivity.baseTextSize - 2);
		if (GameConfig.gameType != GameType.c3gold) {
			setSize(new int[] { R.id.btnLeaveTable,R.id.btnSetting, R.id.btnShowMsg,R.id.invitePlayer }, 40,40);
		}
		int[] temp = new int[1];
		temp[0] = R.id.btnReady;
		setSize(temp, 58, 58);
		setSize(R.id.deckCard, 32, 38);
		ImageView tableBackground = (ImageView) this.findViewById(R.id.table_background);
		BaseActivity.setTopMargin(this.betZones[0], 85);
		BaseActivity.setLeftMargin(this.betZones[0], 100);
		BaseActivity.setSize(this.betZones[0], 95, 70);
		BaseActivity.setTopMargin(this.betZones[1], 85);
		BaseActivity.setRightMargin(this.betZones[1], 100);
		BaseActivity.setSize(this.betZones[1], 95, 70);
		// Free width between the two 100-unit side margins. Each of the four lower zones is 8/35
		// of it, and zones 3 and 4 get a 1/35 gap each, 34/35 in total. With width 700, a zone is
		// 160 and a gap is 20.
		int width = BaseActivity.displayMetrics.widthPixels - BaseActivity.scale(100)*2;
		RelativeLayout.LayoutParams parmas = null;
		BaseActivity.setTopMargin(this.betZones[2], 10);
		BaseActivity.setLeftMargin(this.betZones[2], 100);
		BaseActivity.setWidth(this.betZones[2], 60);
		parmas = (RelativeLayout.LayoutParams) betZones[2].getLayoutParams();
		parmas.width = (width << 3) / 35;
		betZones[2].setLayoutParams(parmas);
		BaseActivity.setTopMargin(this.betZones[3], 10);
		((RelativeLayout.LayoutParams) betZones[3].getLayoutParams()).leftMargin = width / 35;
		BaseActivity.setWidth(this.betZones[3], 60);
		((RelativeLayout.LayoutParams) betZones[3].getLayoutParams()).width = (width << 3) / 35;
		BaseActivity.setTopMargin(this.betZones[4], 10);
		((RelativeLayout.LayoutParams) betZones[4].getLayoutParams()).leftMargin = width / 35;
		BaseActivity.setWidth(this.betZones[4], 60);
		((RelativeLayout.LayoutParams) betZones[4].getLayoutParams()).width = (width << 3) / 35;
		BaseActivity.setTopMargin(this.betZones[5], 10);
		BaseActivity.setRightMargin(this.betZones[5], 100);
		BaseActivity.setWidth(this.betZones[5], 60);
		((RelativeLayout.LayoutParams) betZones[5].getLayoutParams()).width = (width << 3) / 35;
		BaseActivity.setTopMargin(this.layerDice, 80);
		BaseActivity.setSize(this.layerDice, 70, 70);	
		BaseActivity.setSize(this.timerImage, 25, 25);
		BaseActivity.applyTextSize(this.userLabels, BaseActivity.baseTextSize - 3);
		BaseActivity.applyTextSize(this.totalLabels, BaseActivity.baseTextSize - 3);
		// gameId 8013 adds a 150-unit square dice view centred horizontally in layerDiceStart.
		if(8013 == GameKeys.gameId){
			xocDiaView = new com.brilalia.game.xocdia.XocDiaView(this,BaseActivity.scale(150),BaseActivity.scale(150));
			RelativeLayout.LayoutParams xocdiaParams = new RelativeLayout.LayoutParams(BaseActivity.scale(150), BaseActivity.scale(150));
			xocdiaParams.leftMargin = (BaseActivity.displayMetrics.widthPixels - BaseActivity.scale(150))/2;		
			this.layerDiceStart.addView(xocDiaView,xocdiaParams);
		}
		// The loop further down sets these labels again, and its colours are the ones that remain.
		for (int i = 0; i < this.totalLabels.length; i++) {
			this.userLabels[i].setTextColor(0xFFFFEF08);
			this.totalLabels[i].setTextColor(0xFF66FF00);
		}	
		((ImageView) this.findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.btn_back_52fun);
		((ImageView) this.findViewById(R.id.btnSetting)).setImageResource(R.drawable.btn_setting_52fun);
		((ImageView) this.findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.btn_chat_52fun);
		((ImageView) this.findViewById(R.id.invitePlayer)).setImageResource(R.drawable.btn_invite_52fun);
		this.layerBackground.addView(gameLogoLayer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gameNameText.setTextSize(2f+BaseActivity.baseTextSize);
		gameLogoIcon.setVisibility(View.INVISIBLE);
		tableBackground.setImageResource(R.drawable.bg_table_52fun);
		table.setVisibility(View.INVISIBLE);
		// gameId 8013 switches to the dice background, shows the betting layer and history, hides
		// the game name and moves the invite button below the settings button.
		if (GameKeys.gameId == 8013) {
			tableBackground.setImageResource(R.drawable.bg_xocdia_52fun);
			this.layerBetting.setVisibility(View.VISIBLE);
			this.historyResult.setVisibility(View.VISIBLE);
			gameNameText.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param1.addRule(RelativeLayout.BELOW, R.id.btnSetting);
			param1.width = BaseActivity.scale(40);
			param1.height = BaseActivity.scale(40);
			this.findViewById(R.id.invitePlayer).setLayoutParams(param1);
		}
		this.betZones[0].setBackgroundResource(R.drawable.cuachan_52fun);
		this.betZones[1].setBackgroundResource(R.drawable.cuachan_52fun);
		this.betZones[2].setBackgroundResource(R.drawable.cua2_52fun);
		this.betZones[3].setBackgroundResource(R.drawable.cua4_52fun);
		this.betZones[4].setBackgroundResource(R.drawable.cua3_52fun);
		this.betZones[5].setBackgroundResource(R.drawable.cua1_52fun);
		((TextView) this.findViewById(R.id.txt_cuachan)).setTextColor(0xFF2A3A8C);
		((TextView) this.findViewById(R.id.txt_cuale)).setTextColor(0xFF540A08);
		((TextView) this.findViewById(R.id.txt_cua1)).setTextColor(0xFF7D3523);
		((TextView) this.findViewById(R.id.txt_cua2)).setTextColor(0xFF7D3523);
		((TextView) this.findViewById(R.id.txt_cua3)).setTextColor(0xFF7D3523);
		((TextView) this.findViewById(R.id.txt_cua4)).setTextColor(0xFF7D3523);
		for (int i = 0; i < this.totalLabels.length; i++) {
			this.userLabels[i].setTextColor(0xFF1DA839);
			this.totalLabels[i].setTextColor(0xff0000FF);
		}
		this.findViewById(R.id.btnSetting).setOnClickListener(new SettingsClickListener(this));
		final ImageView invitePlayer = (ImageView)this.findViewById(R.id.invitePlayer);		
		if(invitePlayer != null){
			invitePlayer.setOnClickListener(new InvitePlayerClickListener(this));
		}
		this.initChatPanel();
		// The unit sizes change here, before the c3gold markers below are positioned, so the 8013
		// markers use 56 by 62 or 56 by 70.
		if(GameKeys.gameId == 8013){
			unitHeight = 62;
			unitWidth = 56;
			if(GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao || GameConfig.gameType == GameType.fun52){
				unitHeight = 70;
			}
		}
	
		// c3gold adds one 36-unit invite marker per seat slot, centred on the slot's unit box and
		// hidden until layoutPlayers shows the free ones.
		if(GameConfig.gameType == GameType.c3gold){
			if(GameKeys.gameId == 8010 || GameKeys.gameId == 8008){
				this.inviteImages = new ImageView[9];
				for(int i = 0 ; i < this.inviteImages.length ; i++){
					this.inviteImages[i] = new ImageView(this);	
					this.inviteImages[i].setImageResource(R.drawable.c3gold_invite);
					RelativeLayout.LayoutParams inviteParams = new RelativeLayout.LayoutParams(BaseActivity.scale(36), BaseActivity.scale(36));
					// Centring: the slot x plus half a unit minus half the 36-unit marker; y is
					// done the same way.
					inviteParams.leftMargin = buildSeatPositions9()[i].x + BaseActivity.scale(unitWidth)/2 - BaseActivity.scale(36)/2;
					inviteParams.topMargin = buildSeatPositions9()[i].y + BaseActivity.scale(unitHeight)/2 - BaseActivity.scale(36)/2;
					this.layerTop.addView(inviteImages[i],inviteParams);					
					this.inviteImages[i].setVisibility(View.INVISIBLE);
					
				}
			}if(GameKeys.gameId == 8013){
				inviteImages = new ImageView[9];
				((TextView)findViewById(R.id.txt_cuachan)).setText("");
				((TextView)findViewById(R.id.txt_cuale)).setText("");
				for(int i = 0 ; i < inviteImages.length ; i++){
					this.inviteImages[i] = new ImageView(this);
					RelativeLayout.LayoutParams inviteParams = new RelativeLayout.LayoutParams(BaseActivity.scale(36), BaseActivity.scale(36));
					// In the c3gold branch xocDiaSeatPositions ignores its argument and returns
					// nine points, so index i is always in range.
					inviteParams.leftMargin = xocDiaSeatPositions(i)[i].x + BaseActivity.scale(unitWidth)/2 - BaseActivity.scale(36)/2;
					inviteParams.topMargin = xocDiaSeatPositions(i)[i].y + BaseActivity.scale(unitHeight)/2 - BaseActivity.scale(36)/2;
					this.layerTop.addView(inviteImages[i],inviteParams);
					// The top controls are restyled for the dice table: backgrounds cleared, icons
					// swapped, the info text hidden and buttons resized to 30 units.
					findViewById(R.id.layout_control_top).setBackgroundResource(0);
					inviteImages[i].setImageResource(R.drawable.c3gold_invite_xocdia);
					((ImageView)findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.c3gold_chat_xocdia);
					((ImageView)findViewById(R.id.btnSetting)).setImageResource(R.drawable.c3gold_setting_xocdia);
					((ImageView)findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.c3gold_back_xocdia);
					((ImageView)findViewById(R.id.btnShowMsg)).setBackgroundResource(0);
					((ImageView)findViewById(R.id.btnSetting)).setBackgroundResource(0);
					((ImageView)findViewById(R.id.btnLeaveTable)).setBackgroundResource(0);
					findViewById(R.id.layout_top).setBackgroundResource(0);
					findViewById(R.id.tv_game_properties).setBackgroundResource(R.drawable.c3gold_bg_info_table);
					findViewById(R.id.tv_game_properties).setVisibility(View.GONE);
					BaseActivity.setLeftMargin(findViewById(R.id.layout_top), 2);
					BaseActivity.setTopMargin(findViewById(R.id.layout_top), 2);
					BaseActivity.setRightMargin(findViewById(R.id.layout_control_top), 2);
					BaseActivity.setTopMargin(findViewById(R.id.layout_control_top), 2);
					BaseActivity.setSize(findViewById(R.id.layout_control_top),66, 40);
					BaseActivity.setSize(findViewById(R.id.btnLeaveTable), 30, 30);
					BaseActivity.setSize(findViewById(R.id.btnShowMsg), 30, 30);
					BaseActivity.setSize(findViewById(R.id.btnSetting), 30, 30);
					this.inviteImages[i].setVisibility(View.INVISIBLE);
				}
			}			
			// gameId 8012 and 8003 take marker places from seatPos5; 8005 takes them from
			// seatPos4.
			if(GameKeys.gameId == 8012 || GameKeys.gameId == 8003){
				this.inviteImages = new ImageView[5];
				for(int i = 0 ; i < this.inviteImages.length ; i++){
					this.inviteImages[i] = new ImageView(this);	
					this.inviteImages[i].setImageResource(R.drawable.c3gold_invite);
					RelativeLayout.LayoutParams inviteParams = new RelativeLayout.LayoutParams(BaseActivity.scale(36), BaseActivity.scale(36));
					inviteParams.leftMargin = seatPos5[i].x + BaseActivity.scale(unitWidth)/2 - BaseActivity.scale(36)/2;
					inviteParams.topMargin = seatPos5[i].y + BaseActivity.scale(unitHeight)/2 - BaseActivity.scale(36)/2;
					this.layerTop.addView(inviteImages[i],inviteParams);					
					this.inviteImages[i].setVisibility(View.INVISIBLE);			
				}	
			
			}if(GameKeys.gameId == 8005 ){
				this.inviteImages = new ImageView[4];
				for(int i = 0 ; i < this.inviteImages.length ; i++){
					this.inviteImages[i] = new ImageView(this);	
					this.inviteImages[i].setImageResource(R.drawable.c3gold_invite);
					RelativeLayout.LayoutParams inviteParams = new RelativeLayout.LayoutParams(BaseActivity.scale(36), BaseActivity.scale(36));
					inviteParams.leftMargin = seatPos4[i].x + BaseActivity.scale(unitWidth)/2 - BaseActivity.scale(36)/2;
					inviteParams.topMargin = seatPos4[i].y + BaseActivity.scale(unitHeight)/2 - BaseActivity.scale(36)/2;
					this.layerTop.addView(inviteImages[i],inviteParams);					
					this.inviteImages[i].setVisibility(View.INVISIBLE);						
					
				}
			}
			// The null check covers c3gold games whose gameId created no markers above.
			for(int i = 0 ; this.inviteImages != null && i < this.inviteImages.length ; i++){
				this.inviteImages[i].setOnClickListener(new InviteSlotClickListener(this));
			}
		}
		if(GameKeys.gameId == 8013){
			unitHeight = 62;
			unitWidth = 56;
			if(GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao || GameConfig.gameType == GameType.fun52){
				unitHeight = 70;
			}
		}
		// Starting bet label, built with the application context and placed half the screen plus
		// 30 pixels down in layerChats. showCoinBet later points betText at its own label.
		this.betText = new TextView(tableController.activity.getApplicationContext());
		ViewHelper.setY(this.betText, tableController.activity.screenHeight / 2+ 30);
		tableController.activity.layerChats.addView(this.betText);
		// BetController is built from tableController and initialised last. Its panel is hidden
		// for gameId 8005, 8012, 8003 and 8010.
		this.betController = new com.welvovex.game.table.bet.BetController(this.tableController);
		this.betController.init();
		if(GameKeys.gameId == 8005 || GameKeys.gameId == 8012 || GameKeys.gameId == 8003 || GameKeys.gameId == 8010){
			this.betController.betPanel.hide();
		}
	}
	
	
	
	@Override
	protected void onStart() {
        super.onStart();
        // notifyAll must be called while holding workerLock's monitor, or Java throws
        // IllegalMonitorStateException. It wakes every thread waiting on that lock once the screen
        // starts.
        synchronized (this.workerLock) {
            Logger.log(Log.INFO, "GameActivity", "wake the worker thread up");
            this.workerLock.notifyAll();
        }
    }
	
	/**
	 * The chips are hidden, not removed from their parents.
	 */
	public final void hidePendingChips() {
		for (ImageView i : pendingChips) {
			i.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides the finished and pending chips and starts both lists empty; the views stay in their
	 * layouts.
	 */
	public final void clearChipViews() {
		for (ImageView i : finishedChips) {
			i.setVisibility(View.INVISIBLE);
		}
		finishedChips = new ArrayList<ImageView>();
		hidePendingChips();
		pendingChips = new ArrayList<ImageView>();
	}
	
	/**
	 * Like dealCards, but into small slots. gameId 8014 deals card backs at stack size, with x
	 * from smallCardLeft plus a quarter card width and y at the bottom edge. Other games show
	 * faces at 2/3 size, shifted by 2/3 card width and raised half a unit. DealerRevealListener
	 * follows each dealer copy.
	 */
	public final void dealRoundCards() {
		int[] fromPos = new int[2];
		int[] toPos = new int[2];
		ImageView deckView = (ImageView) findViewById(R.id.deckCard);
		deckView.setVisibility(View.VISIBLE);
		deckView.setImageResource(GameConfig.getCardBackResId());
		fromPos[0] = (screenWidth - stackWidth) / 2;
		fromPos[1] = (screenHeight - stackHeight) / 2;
		int cardCount = tableController.playerSeat.handCards.size();
		for (int i = 0; i < cardCount; i++) {
			
			Card c = tableController.playerSeat.handCards.get(i);
			c.cardView = new CardImageView(this, c);
			c.cardView.setVisibility(View.INVISIBLE);
			if(GameKeys.gameId == 8014){
				c.cardView.setImageResource(GameConfig.getCardBackResId());
				layerCards.addView(c.cardView, this.stackWidth,this.stackHeight);
				toPos[0] = tableController.playerSeat.smallCardLeft(i, cardCount) + cardWidth/4;
				toPos[1] = screenHeight - cardHeight;
				((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).leftMargin  = toPos[0];
				((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).topMargin = toPos[1];
			}else{
				c.cardView.setImageResource(tableController.playerSeat.handCards.get(i).getImageResId());
				layerCards.addView(c.cardView, (cardWidth << 1) / 3,(cardHeight << 1) / 3);
				toPos[0] = tableController.playerSeat.smallCardLeft(i, cardCount)+ ((cardWidth << 1) / 3);
				toPos[1] = screenHeight - cardHeight - BaseActivity.scale(unitHeight / 2);
				((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).leftMargin  = toPos[0];
				((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).topMargin = toPos[1];
			}
			
			flyCardAnimation(c.cardView, fromPos, toPos, stackWidth,stackHeight, i * 100 + 20/* delay */, deckView,null);

			for (Seat player : tableController.seats) {
				if (player instanceof DealerSeat) {
					DealerSeat dealer = (DealerSeat) player;
					flyCardAnimation(deckView, fromPos, dealer.dealTarget(),stackWidth, stackHeight, (i + 1) * 100 + 20/* delay */,deckView, new DealerRevealListener(this, dealer,i + 1));
				}
			}

		}
	
	}

	/**
	 * Deals the local seat's shown cards face up and each DealerSeat's cards face down. Dealer
	 * cards are taken with get(i), so every dealer needs at least as many shown cards as the local
	 * player. DealDoneRunnable follows every dealer card.
	 */
	public final void dealInitialCards() {
		int[] fromPos = new int[2];
		int[] toPos = new int[2];
		ImageView deckView = (ImageView) findViewById(R.id.deckCard);
		deckView.setVisibility(View.VISIBLE);
		deckView.setImageResource(GameConfig.getCardBackResId());
		fromPos[0] = (screenWidth - stackWidth) / 2;
		fromPos[1] = (screenHeight - stackHeight) / 2;
		int cardCount = tableController.playerSeat.shownCards.size();
		for (int i = 0; i < cardCount; i++) {
			
			Card c = tableController.playerSeat.shownCards.get(i);
			c.cardView = new CardImageView(this, c);
			c.cardView.setImageResource(tableController.playerSeat.shownCards.get(i).getImageResId());
			c.cardView.setVisibility(View.INVISIBLE);
			layerCards.addView(c.cardView, (cardWidth << 1) / 3,
					(cardHeight << 1) / 3);
			toPos[0] = tableController.playerSeat.shownCardPositions()[i].x;
			toPos[1] = tableController.playerSeat.shownCardPositions()[i].y;
			((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).leftMargin = toPos[0];
			((RelativeLayout.LayoutParams) c.cardView.getLayoutParams()).topMargin = toPos[1];	
			flyCardAnimation(c.cardView, fromPos, toPos, stackWidth,
					stackHeight, i * 100 + 20/* delay */, deckView,
					null);

			for (Seat player : tableController.seats) {
				if (player instanceof DealerSeat) {
					DealerSeat dealer = (DealerSeat) player;
					final Card cardDealer = dealer.shownCards.get(i);
					cardDealer.cardView = new CardImageView(this, cardDealer);
					cardDealer.cardView.setImageResource(GameConfig.getCardBackResId());

					cardDealer.cardView.setVisibility(View.INVISIBLE);
					layerCards.addView(cardDealer.cardView, (cardWidth << 1) / 3,(cardHeight << 1) / 3);
					int[] toPos2 = new int[2];
					toPos2[0] = dealer.shownCardPositions()[i].x;
					toPos2[1] = dealer.shownCardPositions()[i].y;
					((RelativeLayout.LayoutParams) cardDealer.cardView.getLayoutParams()).leftMargin = toPos2[0];
					((RelativeLayout.LayoutParams) cardDealer.cardView.getLayoutParams()).topMargin = toPos2[1];
					// Each dealer card lands 100 ms after the player's card of the same index.
					flyCardAnimation(cardDealer.cardView, fromPos, toPos2,stackWidth, stackHeight,(i + 1) * 100 + 20/* delay */,deckView, new DealDoneRunnable(this));

				}
			}
		}
	}

	/**
	 * Reloads balance and VIP level from GameKeys into the local seat. Any exception is swallowed:
	 * steps before it stay applied and the remaining steps are skipped.
	 */
	public final void refreshPlayerInfo() {

		try {
			PlayerSeat seat = this.tableController.playerSeat;
			seat.money = GameKeys.getInstance().getAg();
			// Full money format here, unlike the short format set in setupPlayerView.
			seat.moneyText.setText(CodeUtil.formatMoney(seat.money));
			seat.vipLevel = GameKeys.getInstance().getLevel();

			if(GameConfig.gameType == GameType.langquat){				
				seat.updateVip();
			} else if(GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao){
				seat.updateVip();
			}if(GameConfig.gameType == GameType.dautruong){				
				seat.vipText.setText(""+ (seat.vipLevel + 1) / 2);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Adds a text view centred horizontally, 35 units above mid-height. It then starts
	 * StartCountdownTimer with 5000 and 1000, which receives that view.
	 */
	public final void startCountdown() {
		TextView readyText = new TextView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = BaseActivity.displayMetrics.heightPixels / 2 - BaseActivity.scale(35);
		readyText.setLayoutParams(params);

		layerExtend.addView(readyText);
		new StartCountdownTimer(this, 5000, 1000,readyText).start();
	}

	@Override
	protected void onDestroy() {
		// Clears the socket's table listener only when it is still this controller, so one set by
		// a newer table stays in place.
		if (SocketClient.tableEvents == tableController) {
			SocketClient.tableEvents = null;
		}
		super.onDestroy();
	}

}
