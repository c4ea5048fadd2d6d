/*
 * Drives the Android screen for a Liêng card table of up to nine seats, turning server table
 * events into view changes and animations. handleServerEvent dispatches on the command string:
 * "lc" deals a round after resetRound clears the betting lists, "bm" and "bd" record bids and
 * folds against those lists, and "finish" reveals hands and schedules the payout effects. Player
 * data comes from the GameManager singleton; a name is mapped to a screen seat with getSeatIndex
 * while playing and with indexOfPlayer while viewing. Delayed work is posted to uiHandler, which
 * onCreate hands to GameManager before waking anything waiting on workerLock, and which onDestroy
 * withdraws.
 */
package com.brilalia.game.lieng;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.welvovex.font.BitmapFont;
import com.welvovex.font.StarFieldView;
import com.welvovex.game.BubbleView;
import com.welvovex.game.BuyDialog;
import com.welvovex.ui.langquat.BaseActivity;
import com.welvovex.ui.langquat.YanivPreferencesScreen;
import com.brilalia.logic.Card2;
import com.brilalia.logic.ChatGameActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.PlayerListDialog;
import com.brilalia.util.AnimationUtil;
import com.brilalia.util.CodeUtil;
import com.brilalia.util.GameEvent;
import com.brilalia.network.SocketClient;
import com.image.loader.AvatarLoader;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * Per-seat views are held in parallel nine-slot arrays indexed by screen seat; onCreate fills
 * every slot of those arrays except playerAvatars, so the other methods index them directly and
 * only playerAvatars is null-checked before use.
 */
public class PlayTableLieng extends ChatGameActivity {
    /**
     * Win or loss label bubble built by showRoundResult; it is kept in a field because the remover
     * posted there is constructed from the activity alone.
     */
    BubbleView resultBubble;
    BubbleView goldBubble;
    /**
     * Star effect shown behind a winning amount; showRoundResult creates a new one only when the
     * amount is positive, so on a loss the field keeps whatever instance it held before.
     */
    protected StarFieldView chipEffect;
    public ImageView readyButton;
    /**
     * 16-second turn countdown for the local seat; turnTimerRunning mirrors whether it is live,
     * the bm and bd branches cancel it when seat 0 acts, and onDestroy cancels it when the screen
     * closes.
     */
    private TurnCountDownTimer turnTimer;

    /**
     * Holds only the most recently posted chat clearer; each chat message replaces it, so earlier
     * clearers still run but can no longer be reached through this field.
     */
    private Runnable clearChatImageRunnable;
    private Typeface gameFont;
    /**
     * Bitmap font handed to every BubbleView this class creates.
     */
    private BitmapFont bubbleFactory;
    /**
     * Span of the local hand, set in the lc branch to three card widths minus one and passed to
     * dealCard; a card width of 100 gives 300 - 100 = 200.
     */
    private int cardSpacing;
    /**
     * Height of one local card as laid out in the lc branch, also passed to dealCard.
     */
    private int cardHeight;

    /**
     * Container for the end-of-round bubbles and star effect added by showRoundResult.
     */
    RelativeLayout finishLayout;
    /**
     * Container for short-lived action bubbles from showBubble and showPlayerBubble; the finish
     * branch empties it before revealing hands.
     */
    RelativeLayout markLayout;
    private ImageButton leaveButton;
    private ImageButton settingButton;
    private ImageView deckImage;
    private RelativeLayout tableLayout;
    private TextView readyText;
    private TextView resultText;
    private ImageView previousButton;
    private ImageView nextButton;
    private Button upButton;
    public ImageView startButton;
    public TextView totalAgText;
    public ImageView chipImage;
    public RelativeLayout seekbarLayout;
    public TextView moneyText;
    public SeekBar seekBar;
    public Button theoButton;

    /**
     * 20-second countdown shown in readyText before a round; countdownRunning records whether it
     * is live, and the rtable, setting and startNewRound paths test that flag before cancelling or
     * starting one.
     */
    public ReadyCountDownTimer readyCountDown;
    public int tableCount;
    /**
     * Chip views added by the latest flyChips call; the list is cleared at the start of each call,
     * so it never holds chips from an earlier bet.
     */
    public ArrayList flyingChips = new ArrayList();

    /**
     * Slot 0 is where the local player's own seat is drawn while playing: the lc branch deals face
     * cards only to seat 0, and the bm and bd branches stop the turn timer only when seat 0 acts.
     */
    public RelativeLayout[] playerLayouts = new RelativeLayout[9];
    public TextView[] resultTexts = new TextView[9];
    private ImageView[] singleCardImages = new ImageView[9];
    /**
     * Face-up cards, three per seat, filled when the finish branch reveals the hands.
     */
    private ImageView[][] cardGrid = new ImageView[9][3];
    /**
     * The local player's three cards during a round; there is a single row because only seat 0
     * gets real cards at the deal.
     */
    private ImageView[][] localCardGrid = new ImageView[1][3];
    public RelativeLayout[] chatLayouts = new RelativeLayout[9];
    private ImageView[] resultImages = new ImageView[9];
    public RelativeLayout[] avatarLayouts = new RelativeLayout[9];
    public RelativeLayout[] parentLayouts = new RelativeLayout[9];
    private RelativeLayout[] bigLayouts = new RelativeLayout[9];
    private RelativeLayout[] cardViewLayouts = new RelativeLayout[9];
    public TextView[] statusTexts = new TextView[9];
    /**
     * Per-seat avatar objects; this class assigns no element, so each use checks for null before
     * calling reset.
     */
    public PlayerAvatar[] playerAvatars = new PlayerAvatar[9];
    private ImageView[] avatarImages = new ImageView[9];

    /**
     * Marks seats that folded in the current round, set in the bd branch; startNewRound clears all
     * nine.
     */
    private boolean[] upCards = new boolean[9];

    /**
     * Guards against starting a second ready countdown, a second turn timer, and records that the
     * local player was given the opening turn of a deal.
     */
    boolean countdownRunning = false;
    boolean turnTimerRunning = false;
    boolean myTurnStarted = false;
    /**
     * Table stake from the last setting event; the pot shown at a deal is the player count times
     * this value.
     */
    int stakeAmount = 0;
    /**
     * Amount the local player must add to match the highest bid, the last entry of bidList minus
     * initialStake; showRaiseBar caps it at currentMoney.
     */
    public int stakeDifference = 0;
    /**
     * Reference stakes for labelling a bid: each bm appends the table stake, sorts with
     * StakeComparator, compares the bid with the last element, then appends the bid itself.
     */
    private ArrayList stakeList = new ArrayList();
    /**
     * Seat of each bidder in arrival order, so the bm branch can hide the status text of the
     * bidder before the current one.
     */
    private ArrayList seatHistory = new ArrayList();
    /**
     * Every bid amount of the round; after sorting with BidComparator its last element feeds
     * stakeDifference.
     */
    private ArrayList bidList = new ArrayList();
    boolean roundOver = false;

    /**
     * Set only when an ltable event of type 2 arrives.
     */
    boolean tableClosing = false;

    Typeface boldFont = Typeface.create(Typeface.DEFAULT_BOLD, 1);
    /**
     * First string of the lc payload, passed to dealCard as the recipient.
     */
    private String deckOwner;

    /**
     * True until the local player's first turn of the round, when initialStake and currentMoney
     * are captured once; resetRound sets it back to true.
     */
    private boolean firstBidPending;
    /**
     * What the local player already has in, subtracted from the top bid to get stakeDifference; it
     * becomes the table stake at their first turn and their own bid after each of their bids.
     */
    private int initialStake = 0;
    /**
     * Local player's money as captured at their first turn or reported with their own bid;
     * showRaiseBar bounds the raise range with it.
     */
    int currentMoney = 0;

    private ImageLoader imageLoader;
    /**
     * Names of players who folded this round; isPassed searches it ignoring case, and the finish
     * branch uses that to choose between face cards and a card back.
     */
    private ArrayList passedPlayers;
    /**
     * Pot totals: each bm adds players times stake and later the reported pot, and after sorting
     * with TotalComparator the last element decides whether a call also flies chips.
     */
    private ArrayList totalBets;

    RadioGroup optionGroup1 = null;
    RadioGroup optionGroup2 = null;

    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity; every delayed view change in this class goes through it.
     */
    private Handler uiHandler;

    RadioGroup.OnCheckedChangeListener checkListener1;
    RadioGroup.OnCheckedChangeListener checkListener2;


    /**
     * Sets per-round defaults, the handler and the two radio-group listeners; no view exists yet,
     * so all view lookups wait for onCreate.
     */
    public PlayTableLieng() {
        new ArrayList();
        this.deckOwner = null;
        this.firstBidPending = true;
        this.initialStake = 0;
        this.currentMoney = 0;

        this.imageLoader = ImageLoader.getInstance();
        this.passedPlayers = new ArrayList();
        this.totalBets = new ArrayList();

        this.optionGroup1 = null;
        this.optionGroup2 = null;

        this.uiHandler = new Handler(new MessageCallback(this, this));

        this.checkListener1 = new FirstOptionListener(this);

        this.checkListener2 = new SecondOptionListener(this);
    }

    /**
     * Shows one occupied seat: frame background by VIP level and money, name colour, avatar,
     * balance, VIP badge and ready marker. While playing the index argument is replaced by the
     * seat found from the name, so only viewers rely on list position.
     */
    private void renderPlayer(int playerIndex, PlayerModel player) {
        if (this.isPlaying()) {
            playerIndex = GameManager.getInstance().getSeatIndex(player.getName());
        }

        this.playerLayouts[playerIndex].setVisibility(0);

        TextView nickname = (TextView) this.playerLayouts[playerIndex].findViewById(R.id.txtproUserName);
        TextView balance = (TextView) this.playerLayouts[playerIndex].findViewById(R.id.txtproInformation);
        TextView bet = (TextView) this.playerLayouts[playerIndex].findViewById(R.id.tienCuoc);
        ImageView readyIndicator = (ImageView) this.playerLayouts[playerIndex].findViewById(R.id.playerReadyState);
        RelativeLayout vipBadge = (RelativeLayout) this.playerLayouts[playerIndex].findViewById(R.id.vipbound);

        // Three frame tiers. VIP 9 with 15,000,000 gets the _3 frame; VIP 6 with 3,000,000 fails
        // every _3 test but passes VIP >= 5 with at least 2,000,000, so it gets _2; VIP 4 with
        // 4,000,000 is below the 5,000,000 needed and gets the plain frame.
        if ((player.getVip() == 10) || ((player.getVip() == 9) && (player.getMoney() >= 10000000)) || ((player.getVip() >= 7) && (player.getMoney() >= 30000000)) || ((player.getVip() >= 5) && (player.getMoney() >= 50000000))) {
            nickname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
            balance.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
        } else if ((player.getVip() >= 7) || ((player.getVip() >= 5) && (player.getMoney() >= 2000000)) || ((player.getVip() == 4) && (player.getMoney() >= 5000000))) {
            nickname.setBackgroundResource(R.drawable.tala_profile_top_bg_2);
            balance.setBackgroundResource(R.drawable.tala_profile_bottom_bg_2);
        } else {
            nickname.setBackgroundResource(R.drawable.tala_profile_top_bg);
            balance.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
        }

        // The bet label is hidden while waiting; the ready marker shows only when waiting and the
        // player is ready, and is hidden in every other case.
        if (GameManager.getInstance().isWaiting()) {
            bet.setVisibility(4);

            if (player.isReady()) {
                readyIndicator.setVisibility(0);
            } else {
                readyIndicator.setVisibility(4);
            }
        } else {
            readyIndicator.setVisibility(4);
        }

        // The player at list index 0 and all others get different default name colours; a name
        // that shares a device id with another player gets #f80505 in either branch.
        if (GameManager.getInstance().indexOfPlayer(player.getName()) == 0) {

            if (hasSameDeviceOther(player)) {

                nickname.setTextColor(Color.parseColor("#f80505"));

            } else {

                nickname.setTextColor(Color.parseColor("#00fb34"));

            }

        } else {
            if (hasSameDeviceOther(player)) {

                nickname.setTextColor(Color.parseColor("#f80505"));

            } else {

                nickname.setTextColor(Color.parseColor("#ffffff"));

            }

        }


        this.avatarImages[playerIndex].setVisibility(0);
        AvatarLoader.load(this.avatarImages[playerIndex], player.getAvatarUrl(), R.drawable.default_avatar);

        // Old children are removed first, then AvatarUpdater is posted, so it runs on a later pass
        // of the UI message loop after this method returns.
        this.avatarLayouts[playerIndex].removeAllViews();

        this.uiHandler.post(new AvatarUpdater(this, playerIndex));

        nickname.setText(player.getName());

        balance.setText(CodeUtil.formatMoney(player.getMoney()));

        vipBadge.removeAllViews();

        // Same pattern for the VIP badge: emptied here and filled by the posted VipBadgeUpdater.
        this.uiHandler.post(new VipBadgeUpdater(this, player, vipBadge));

        // A long-press handler is attached only while playing and waiting, when the player at
        // currentIndexPlayer sits at list index 0, and never to seat 0 itself; nothing here
        // removes it once attached.
        if ((this.isPlaying()) && (
                (GameManager.getInstance().indexOfPlayer(((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getName()) == 0) && (playerIndex != 0)) && (GameManager.getInstance().isWaiting()))
            this.playerLayouts[playerIndex].setOnLongClickListener(new PlayerLongClickListener(this, player));
    }

    /**
     * Flies three chip images from a point to the table chip icon; the bm branch uses it for a
     * raise and for a call that grows the pot.
     */
    private void flyChips(Point from) {
        int[] icons = {R.drawable.chip_fly_1, R.drawable.chip_fly_2, R.drawable.chip_fly_3};

        RelativeLayout gameLayout = (RelativeLayout) findViewById(R.id.lieng_table);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int iconCount = icons.length;

        // The target is the chip icon's screen position; each chip animates both its x and y to
        // it.
        int[] chipCoords = new int[2];
        this.chipImage.getLocationOnScreen(chipCoords);

        // Two animators per chip, x at 2i and y at 2i+1, so three icons fill six entries.
        ObjectAnimator[] animators = new ObjectAnimator[iconCount << 1];

        this.flyingChips.clear();

        for (int i = 0; i < icons.length; ++i) {
            ImageView iconImage = new ImageView(this);

            iconImage.setImageResource(icons[i]);

            gameLayout.addView(iconImage, this.chipImage.getWidth(), this.chipImage.getHeight());
            // The views are kept in flyingChips for ChipFlyEnd, which is handed only the activity.
            this.flyingChips.add(iconImage);
            ((RelativeLayout.LayoutParams) iconImage.getLayoutParams()).leftMargin = from.x;
            ((RelativeLayout.LayoutParams) iconImage.getLayoutParams()).topMargin = from.y;
            ((RelativeLayout.LayoutParams) iconImage.getLayoutParams()).width = this.chipImage.getWidth();
            ((RelativeLayout.LayoutParams) iconImage.getLayoutParams()).height = this.chipImage.getHeight();

            animators[(i << 1)] = ObjectAnimator.ofFloat(iconImage, "x", new float[]{chipCoords[0]});
            animators[((i << 1) + 1)] = ObjectAnimator.ofFloat(iconImage, "y", new float[]{chipCoords[1]});
        }

        AnimatorSet set = new AnimatorSet();

        set.playTogether(animators);
        // A 20 ms delay plus a 200 ms run ends the flight at about 220 ms, before ChipFlyEnd runs
        // at 500 ms.
        set.setDuration(200L);

        set.setInterpolator(new DecelerateInterpolator());
        set.setStartDelay(20L);
        set.start();

        this.uiHandler.postDelayed(new ChipFlyEnd(this), 500L);
    }

    /**
     * Shows a short-lived action label near a seat and removes it after two seconds.
     */
    private void showBubble(String text, Point position) {
        String bubbleName = "r";

        // "Theo" and "Úp" get the "y" style, matched ignoring case; every other text, such as the
        // raise label, gets "r".
        if ((text.equalsIgnoreCase("Theo")) || (text.equalsIgnoreCase("Úp"))) {

            bubbleName = "y";

        }

        BubbleView bubble = new BubbleView(this, this.bubbleFactory, bubbleName, text, 4);

        // The bubble is 180 by 78 scaled units and is shifted scale(60) left of the seat position
        // so it sits over the seat.
        this.markLayout.addView(bubble, BaseActivity.scale(180), BaseActivity.scale(78));
        ViewHelper.setX(bubble, position.x - BaseActivity.scale(60));
        ViewHelper.setY(bubble, position.y);

        this.uiHandler.postDelayed(new BubbleRemover(this, bubble), 2000L);
    }

    /**
     * Marks whose turn it is: resets every other seat's avatar and schedules the turn display one
     * second later; when blinking is true the pot is shown first.
     */
    private void showTurn(String playerName, boolean blinking) {
        int tableIdx;
        // Pot as player count times stake, so 4 players at 1,000 show 4,000.
        int ag = GameManager.getInstance().players.size() * this.stakeAmount;

        if (blinking) {
            this.totalAgText.setVisibility(0);
            this.chipImage.setVisibility(0);
            this.totalAgText.setText(CodeUtil.formatMoney(ag));
        }

        // Viewers map the name by list position, players by seat.
        if (GameKeys.isViewer)
            tableIdx = GameManager.getInstance().indexOfPlayer(playerName);
        else {
            tableIdx = GameManager.getInstance().getSeatIndex(playerName);
        }
        Crashlytics.log(6, "LIENG", "Size ==> " + GameManager.getInstance().players.size());

        // Every seat's avatar is reset, skipping the turn seat. Any failure for one index is
        // swallowed so the others still reset.
        for (int i = 0; i < this.playerAvatars.length; ++i) {

            try {
                if (i == tableIdx)
                    continue;
                if (this.playerAvatars[i] != null) {

                    this.playerAvatars[i].reset();

                    Crashlytics.log(6, "Lieng", "sXAvatar[i] khac null ==> " + i);

                    System.out.println("sXAvatar[i] khac null ==> " + i);

                } else {

                    Crashlytics.log(6, "Lieng", "sXAvatar[i] null ===> " + i);

                    System.out.println("sXAvatar[i] null ==> " + i);

                }

            } catch (Exception ex) {

            }

        }

        System.out.println("BITMAP IndexUI ==>" + tableIdx);


        // The turn display runs one second after this call.
        this.uiHandler.postDelayed(new DelayedTurnShow(this, tableIdx), 1000L);

        // Only for seat 0 a second task is posted with the same delay; being posted after the
        // first, it runs after it.
        if (tableIdx == 0)
            this.uiHandler.postDelayed(new DelayedTurnShowEnd(this, tableIdx, blinking), 1000L);
    }

    // True when another player at the table has the same device id under a different name.
    private static boolean hasSameDeviceOther(PlayerModel p) {
        boolean hasSameDevice = false;

        for (int i = 0; i < GameManager.getInstance().players.size(); ++i) {

            // Both the id and the name compare ignoring case; the name test keeps a player from
            // matching their own entry. An empty player list gives false.
            if ((p.getDeviceId().equalsIgnoreCase(((PlayerModel) GameManager.getInstance().players.get(i)).getDeviceId())) && (!p.getName().equalsIgnoreCase(((PlayerModel) GameManager.getInstance().players.get(i)).getName()))) {
                hasSameDevice = true;

                break;
            }
        }

        return hasSameDevice;
    }

    /**
     * Refreshes a seat's balance and bet labels; while playing the seat comes from the name, as in
     * renderPlayer.
     */
    private void updatePlayerInfo(int playerIndex, PlayerModel player) {
        if (this.isPlaying()) {
            playerIndex = GameManager.getInstance().getSeatIndex(player.getName());
            System.out.println("Vi tri ==>" + playerIndex);
        }

        TextView balance = (TextView) this.playerLayouts[playerIndex].findViewById(R.id.txtproInformation);

        TextView bet = (TextView) this.playerLayouts[playerIndex].findViewById(R.id.tienCuoc);

        System.out.println("AG ==>" + player.getMoney());

        balance.setText(CodeUtil.formatMoney(player.getMoney()));

        // The bet label is made visible here; viewers see each player's own bet, players see the
        // table stake on every seat.
        bet.setVisibility(0);

        if (GameKeys.isViewer)
            bet.setText(CodeUtil.formatMoney(player.getBet()));
        else
            bet.setText(CodeUtil.formatMoney(this.stakeAmount));
    }

    /**
     * Fixes a view's alpha with a zero-length AlphaAnimation whose start and end are equal and
     * that keeps its end state; finish dims the table to 0.25 and startNewRound restores 1.0. The
     * value holds until another animation replaces it.
     */
    private static void setViewAlpha(View v, float startAlpha) {
        AlphaAnimation alphaAnim = new AlphaAnimation(startAlpha, startAlpha);
        alphaAnim.setDuration(0L);
        alphaAnim.setFillAfter(true);
        v.startAnimation(alphaAnim);
    }

    /**
     * Updates one seat's ready marker and, for the local player, the ready button.
     */
    private void updateReadyState(String nickname, boolean isReady) {
        System.out.println("UPDATE READY ==> " + nickname);

        // The seat comes from getSeatIndex even for viewers.
        int idx = GameManager.getInstance().getSeatIndex(nickname);

        // The local player's ready button follows the countdown: visible while it runs, hidden
        // otherwise.
        if (GameKeys.getInstance().getUsername().equalsIgnoreCase(nickname)) {
            if (this.countdownRunning)
                this.readyButton.setVisibility(0);
            else {
                this.readyButton.setVisibility(4);
            }
        }

        boolean allReady = true;

        for (int i = 0; i <= GameManager.getInstance().players.size() - 1; ++i) {

            allReady = (allReady) && (((PlayerModel) GameManager.getInstance().players.get(i)).isReady());

        }

        GameManager.getInstance();
        ImageView ready = (ImageView) this.playerLayouts[idx].findViewById(R.id.playerReadyState);

        // The marker is visible only in the waiting state and only when isReady is true.
        if (GameManager.getInstance().isWaiting()) {
            if (isReady)
                ready.setVisibility(0);
            else
                ready.setVisibility(4);
        } else {
            ready.setVisibility(4);
        }
    }

    /**
     * Opens the settings screen for the given activity; logout is offered while waiting, and
     * always for a viewer.
     */
    static void openSettings(PlayTableLieng lieng) {
        GameManager.getInstance();

        Intent intent = new Intent(lieng, YanivPreferencesScreen.class);
        boolean allowLogout = GameManager.getInstance().isWaiting();

        if (GameKeys.isViewer) {

            allowLogout = true;

        }

        intent.putExtra("canLogout", allowLogout);
        intent.putExtra("setting_visible", false);

        lieng.startActivity(intent);
    }

    /**
     * Viewer mode is global state in GameKeys, not held per activity.
     */
    public static boolean isViewer() {
        return GameKeys.isViewer;
    }

    /**
     * Linear search by name, ignoring case; an empty list gives false.
     */
    private boolean isPassed(String playerNickname) {
        boolean result = false;

        for (int i = 0; i < this.passedPlayers.size(); ++i) {
            if (playerNickname.equalsIgnoreCase(this.passedPlayers.get(i).toString())) {

                result = true;

                break;
            }

        }

        return result;
    }

    /**
     * Playing is defined as not viewing; there is no third mode.
     */
    private boolean isPlaying() {
        return !GameKeys.isViewer;
    }

    /**
     * Resets a round's bookkeeping at each deal: clears every betting list, sets firstBidPending
     * back so the next first turn captures fresh values, and zeroes stakeDifference, initialStake
     * and currentMoney. It also hides the ready markers and disables the leave button until
     * startNewRound shows it again.
     */
    private void resetRound() {
        this.stakeList.clear();
        this.seatHistory.clear();
        this.bidList.clear();
        this.passedPlayers.clear();
        this.totalBets.clear();
        this.roundOver = false;
        this.firstBidPending = true;
        this.stakeDifference = 0;
        this.initialStake = 0;
        this.currentMoney = 0;

        for (int i = 0; i < 9; ++i)
            ((ImageView) this.playerLayouts[i].findViewById(R.id.playerReadyState)).setVisibility(4);
        this.leaveButton.setVisibility(4);
        this.leaveButton.setEnabled(false);
        this.readyText.setVisibility(4);
    }

    /**
     * Used when the local seat folds: hides the result text, clears the three face cards and shows
     * the b3card back in seat 0's single card view instead.
     */
    private void resetCards() {
        this.resultText.setVisibility(4);

        for (int i = 0; i < 3; ++i) {
            this.localCardGrid[0][i].setImageBitmap(null);
            this.localCardGrid[0][i].setVisibility(4);
            this.singleCardImages[0].setVisibility(0);
            this.singleCardImages[0].setImageResource(R.drawable.b3card);
            this.resultTexts[0].setVisibility(4);
        }
    }

    /**
     * Clears the current table in GameKeys, closes the activity and clears BaseActivity's
     * current-screen reference.
     */
    final void leaveTable() {
        GameKeys.getInstance().setCurrentTable("");
        finish();

        BaseActivity.setCurrent((BaseActivity) null);
    }

    /**
     * Viewer refresh: shows a card back in each list slot and refreshes the money labels; the list
     * index is used directly as the seat for the card view.
     */
    private void refreshPlayers() {
        int numPlayers = GameManager.getInstance().players.size();

        for (int i = 0; i < numPlayers; ++i) {
            this.singleCardImages[i].setVisibility(0);
            this.singleCardImages[i].setImageResource(R.drawable.b3card);
            updatePlayerInfo(i, (PlayerModel) GameManager.getInstance().players.get(i));
        }
    }

    @Override
    public final Handler getHandler() {
        return this.uiHandler;
    }

    /**
     * Shows a round result at a seat: a gold amount bubble, a "Thắng" or "Thua" label, and a star
     * effect for a win; the remover runs 7.2 seconds later.
     */
    public final void showRoundResult(int winAmount, Point position) {
        String bubbleText;
        String bubbleColor;
        int bubbleType;
        // A positive amount shows "+" before CodeUtil.formatMoney of it for 1.5 s, with the star
        // effect delayed by the same 1.5 s; zero or less shows without the sign for 0.4 s.
        if (winAmount > 0) {
            this.goldBubble = new BubbleView(this, this.bubbleFactory, "gold-y", "+" + CodeUtil.formatMoney(winAmount), 1);
            this.goldBubble.setDuration(1500);

            this.chipEffect = new StarFieldView(this);
            this.chipEffect.setDelay(1500);
        } else {
            this.goldBubble = new BubbleView(this, this.bubbleFactory, "gold-w", CodeUtil.formatMoney(winAmount), 1);
            this.goldBubble.setDuration(400);
        }

        // The gold bubble is 90 by 117 scaled units, placed scale(45) - scale(30) left of the seat
        // x and scale(19) above its y.
        RelativeLayout.LayoutParams gParams = new RelativeLayout.LayoutParams(BaseActivity.scale(90), BaseActivity.scale(117));
        gParams.leftMargin = (position.x + BaseActivity.scale(30) - BaseActivity.scale(45));
        gParams.topMargin = (position.y - BaseActivity.scale(19));

        // Zero counts as a loss here as well, matching the branch above.
        if (winAmount > 0) {
            bubbleText = "Thắng";
            bubbleColor = "r";
            bubbleType = 2;
        } else {
            bubbleText = "Thua";
            bubbleColor = "w";
            bubbleType = 3;
        }

        this.resultBubble = new BubbleView(this, this.bubbleFactory, bubbleColor, bubbleText, bubbleType);
        this.finishLayout.addView(this.resultBubble, BaseActivity.scale(180), BaseActivity.scale(78));
        ViewHelper.setX(this.resultBubble, position.x - BaseActivity.scale(60));
        ViewHelper.setY(this.resultBubble, position.y);

        // The star effect is added before the gold bubble, so the bubble is drawn above it.
        if (winAmount > 0) {
            this.finishLayout.addView(this.chipEffect, BaseActivity.scale(312), BaseActivity.scale(312));
            ViewHelper.setX(this.chipEffect, position.x - BaseActivity.scale(126));
            ViewHelper.setY(this.chipEffect, position.y - BaseActivity.scale(117));
        }
        this.finishLayout.addView(this.goldBubble, gParams);

        this.uiHandler.postDelayed(new ResultBubbleRemover(this), 7200L);
    }

    /**
     * Shows the raise bar for the local turn and binds its controls. With minStakeFlag the range
     * runs from 0 to seekBarMax; otherwise it is derived from currentMoney and stakeDifference.
     */
    public final void showRaiseBar(int seekBarMax, boolean minStakeFlag) {
        this.seekbarLayout.setVisibility(0);

        this.seekBar.setEnabled(true);
        this.previousButton.setEnabled(true);
        this.nextButton.setEnabled(true);

        // The turn timer starts only if none is running, so a repeated call keeps the original
        // countdown.
        if (!this.turnTimerRunning) {
            this.turnTimer = new TurnCountDownTimer(this, 16000L, 1000L, this.statusTexts[0]);
            this.turnTimer.start();
            this.turnTimerRunning = true;
        }

        this.moneyText = ((TextView) findViewById(R.id.lieng_money));

        this.previousButton = ((ImageView) findViewById(R.id.lieng_previous));
        this.nextButton = ((ImageView) findViewById(R.id.lieng_next));
        this.seekBar = ((SeekBar) findViewById(R.id.lieng_seekbar));
        this.upButton = ((Button) findViewById(R.id.lieng_up));
        this.theoButton = ((Button) findViewById(R.id.lieng_theo));
        this.theoButton.setText("Theo");

        if (minStakeFlag) {
            this.moneyText.setText(CodeUtil.formatMoney(0));

            this.seekBar.setMax(seekBarMax);

            this.seekBar.setProgress(0);
        } else {
            // If calling costs more than the player has, say stakeDifference 5,000 with
            // currentMoney 3,000, the call is cut to 3,000, the bar is fixed at full and disabled,
            // and the call button reads "Tố Tất Cả".
            if (this.stakeDifference > this.currentMoney) {
                this.stakeDifference = this.currentMoney;

                System.out.println("AGAGGAGAGGGGGA");

                this.seekBar.setMax(this.currentMoney);

                this.seekBar.setProgress(this.currentMoney);

                this.seekBar.setEnabled(false);

                this.previousButton.setEnabled(false);
                this.nextButton.setEnabled(false);

                this.theoButton.setText("Tố Tất Cả");
            } else {
                // Otherwise the bar covers what is left after calling: currentMoney 10,000 and
                // stakeDifference 2,000 give a range of 0 to 8,000, while the money text shows the
                // 2,000 call.
                this.seekBar.setMax(this.currentMoney - this.stakeDifference);

                this.seekBar.setProgress(0);
            }
            this.moneyText.setText(CodeUtil.formatMoney(this.stakeDifference));

            System.out.println("AG chenh lech ==> " + this.stakeDifference);

            System.out.println("AG chenh lech111 ==> " + this.moneyText.getText());
        }

        System.out.println("AG chenh lech chua lam gi ==> " + this.seekBar.getProgress());

        // The listeners are rebuilt on every call with the current seekBarMax, replacing those
        // from the previous turn.
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, seekBarMax));

        this.previousButton.setOnClickListener(new PreviousClickListener(this, seekBarMax));

        this.nextButton.setOnClickListener(new NextClickListener(this, seekBarMax));

        this.upButton.setOnClickListener(new UpClickListener(this));

        this.theoButton.setOnClickListener(new TheoClickListener(this));

        System.out.println("AG cuoi cung ==> " + this.seekBar.getProgress());
    }

    /**
     * Applies one server table event to the screen, dispatching on the command name ignoring case.
     * Payloads arrive as Object arrays in message.getData(), and which index holds which field
     * differs per command.
     */
    public final void handleServerEvent(GameEvent message) {
        String servEvent = message.getCommand();
        // rtable: a player became ready. For the local player it also stops the ready countdown
        // and replaces the countdown text.
        if (servEvent.equalsIgnoreCase("rtable")) {
            String nickname = message.getSender();

            if (GameManager.getInstance().isWaiting()) {

                if (GameKeys.getInstance().getUsername().equalsIgnoreCase(nickname)) {

                    if ((this.readyCountDown != null) && (this.countdownRunning)) {
                        this.readyCountDown.cancel();
                        this.readyCountDown = null;

                        this.readyText.setText("Chúc bạn may mắn");

                        this.countdownRunning = false;
                    }

                }

                updateReadyState(nickname, true);
            }

        } else if (servEvent.equalsIgnoreCase("jtable")) {
            // jtable: the knock sound plays only when the player list has exactly two entries;
            // while waiting, and with the local player still listed, the whole table is redrawn by
            // startNewRound.
            if (GameManager.getInstance().players.size() == 2) {

                AnimationUtil.playSound(this, R.raw.knock);

            }

            if (GameManager.getInstance().isWaiting()) {

                System.out.println("Dang test");

                if (GameManager.getInstance().indexOfPlayer(GameKeys.getInstance().getUsername()) >= 0)
                    startNewRound();

            }
        } else if (servEvent.equalsIgnoreCase("stable")) {
            ((TextView) findViewById(R.id.tableID)).setText(GameKeys.getInstance().getCurrentTable());
        } else if (servEvent.equalsIgnoreCase("ltable")) {
            // ltable: data[0] selects the reaction. Each value has its own if, but one integer
            // matches at most one: 4 redraws while waiting, 3 clears the table, shows
            // R.string.ingame_kickout and leaves, 0 clears and leaves, 1 leaves, 2 only sets
            // tableClosing.
            int disconnectType = ((Integer) ((Object[]) message.getData())[0]);
            if (disconnectType == 4) {

                if ((GameManager.getInstance().isWaiting()) && (GameManager.getInstance().indexOfPlayer(GameKeys.getInstance().getUsername()) >= 0))
                    startNewRound();

            }

            if (disconnectType == 3) {

                this.readyButton.setEnabled(false);

                GameManager.getInstance().clearTable();

                showMessage(getString(R.string.ingame_kickout));

                leaveTable();
            }

            if (disconnectType == 0) {

                this.readyButton.setEnabled(false);

                GameManager.getInstance().clearTable();

                leaveTable();
            }

            if (disconnectType == 1) {

                leaveTable();

            }

            if (disconnectType == 2) {

                this.tableClosing = true;
            }
        } else if (servEvent.equalsIgnoreCase("cctable")) {
            // cctable: announces the sender by replacing "/name/" in the common_changehost text,
            // and calls PlayerModel.setHost when the sender is the local player.
            String with = message.getSender();

            Toast.makeText(getApplicationContext(), getString(R.string.common_changehost).replace("/name/", with), Toast.LENGTH_SHORT).show();

            if (with.equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
                GameManager.getInstance().players.get(GameKeys.currentIndexPlayer);

                PlayerModel.setHost();
            }
        } else if (servEvent.equalsIgnoreCase("am")) {
            // am: the sender received data[0]. Every client logs it; only playing clients add it
            // to the sender's money, so 7,000 plus 2,000 becomes 9,000.
            int gold = ((Integer) ((Object[]) message.getData())[0]);

            appendChatMessage("►" + message.getSender() + " được Server gửi tặng " + gold + " AG.\n");

            if (!GameKeys.isViewer) {
                int playerIdx = GameManager.getInstance().indexOfPlayer(message.getSender());

                int curGold = ((PlayerModel) GameManager.getInstance().players.get(playerIdx)).getMoney();

                curGold += gold;

                ((PlayerModel) GameManager.getInstance().players.get(playerIdx)).setMoney(curGold);
            }
        } else if (servEvent.equalsIgnoreCase("setting")) {

            // setting: data[0] is the new stake; a negative value instead carries a message in
            // data[1] to show, and nothing else changes.
            Crashlytics.log(6, "LiengPlayingSetting", "setting");

            Object[] data = ((Object[]) message.getData());
            int newStake = (Integer) data[0];

            if (newStake >= 0) {

                // A stake of one million or more is displayed short, so 2,500,000 shows "2.5M".
                // The chat message below still carries the full formatted amount.
                this.stakeAmount = newStake;

                ((TextView) findViewById(R.id.stake)).setText(this.stakeAmount >= 1000000 ? CodeUtil.formatAmountShort(this.stakeAmount) : CodeUtil.formatMoney(this.stakeAmount));

                appendChatMessage("►Mức cược mới:" + CodeUtil.formatMoney(newStake) + "\n");

                // The loop starts at 1, so only list index 0 keeps its ready flag.
                for (int i = 1; i < GameManager.getInstance().players.size(); i++) {
                    ((PlayerModel) GameManager.getInstance().players.get(i)).setReady(false);

                }

                // When the local player's countdown is running it is cancelled and the next block
                // starts a fresh 20 s one; a countdown that was not running simply starts.
                if ((GameKeys.getInstance().getUsername().equalsIgnoreCase(((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getName())) && (this.readyCountDown != null) && (this.countdownRunning)) {
                    this.readyCountDown.cancel();
                    this.readyCountDown = null;
                    this.statusTexts[0].setText("");
                    System.out.println("CANCEL TIME READY");
                    this.countdownRunning = false;
                }

                if (!this.countdownRunning) {

                    GameManager.getInstance();

                    System.out.println("COUNT DOWN READY");
                    this.readyText.setVisibility(View.VISIBLE);
                    this.readyCountDown = new ReadyCountDownTimer(this, 20000L, 1000L, this.readyText);
                    this.readyCountDown.start();
                    this.countdownRunning = true;
                    this.readyButton.setVisibility(0);
                }
                // Markers from list index 1 onward are redrawn as not ready, matching the flags
                // cleared above.
                for (int i = 1; i < GameManager.getInstance().players.size(); ++i) {

                    updateReadyState(((PlayerModel) GameManager.getInstance().players.get(i)).getName(), false);

                }

                // The bet listener is rebound with the new stake.
                setBetClickListener(this.stakeAmount);

            } else {

                showMessage((String) data[1]);

            }
        } else if (servEvent.equalsIgnoreCase("chattable")) {
            // chattable: data[0] is the text. It appears in a seat bubble for three seconds and is
            // appended to the chat log in both modes.
            String nickname = message.getSender();

            Object rawText = ((Object[]) message.getData())[0];

            String chatText = (String) rawText;

            // The viewer path maps the name by list position, skips names not in the list, and
            // restyles the bubble text.
            if (GameKeys.isViewer) {

                int slot = GameManager.getInstance().indexOfPlayer(nickname);

                if (slot >= 0) {

                    this.chatLayouts[slot].setVisibility(0);

                    TextView chatTextView = (TextView) this.chatLayouts[slot].findViewById(R.id.txt_chat);

                    chatTextView.setTextSize(this.scaledSize - 2.0f);

                    chatTextView.setTextColor(0xFF0027F2);

                    // Bubble width is held between 1.2 and 2 times scale(60).
                    int textMinWidth = (int) (1.2f * BaseActivity.scale(60));
                    int textMaxWidth = (int) (2.0f * BaseActivity.scale(60));

                    chatTextView.setMinWidth(textMinWidth);
                    chatTextView.setMaxWidth(textMaxWidth);

                    chatTextView.setGravity(Gravity.CENTER);
                    // The 32-character LengthFilter is set before setText, so the seat bubble
                    // shows at most 32 characters while the chat log line below keeps the full
                    // text.
                    chatTextView.setFilters(new InputFilter[]{(new InputFilter.LengthFilter(32))});

                    chatTextView.setText(chatText);
                    chatTextView.bringToFront();

                    this.clearChatImageRunnable = new ChatBubbleRemover(this, slot);

                    this.uiHandler.postDelayed(this.clearChatImageRunnable, 3000L);
                }

            } else {

                // The playing path maps by seat; the clearer is posted even when the name is not
                // in the list.
                int tableIndex = GameManager.getInstance().getSeatIndex(nickname);
                if (GameManager.getInstance().indexOfPlayer(nickname) >= 0) {

                    this.chatLayouts[tableIndex].setVisibility(0);
                    TextView chatTextView = (TextView) this.chatLayouts[tableIndex].findViewById(R.id.txt_chat);

                    chatTextView.setText(chatText);
                    chatTextView.bringToFront();
                }

                this.clearChatImageRunnable = new ChatClearer(this, tableIndex);

                this.uiHandler.postDelayed(this.clearChatImageRunnable, 3000L);
            }

            appendChatMessage("►[" + nickname + "]: " + chatText + "\n");
        } else if (servEvent.equalsIgnoreCase("schat")) {
            // schat: appends "sender: text" to the chat log.
            String message2 = (String) ((Object[]) message.getData())[0];

            message2 = message.getSender() + ": " + message2 + "\n";

            System.out.println("schat" + message2);
            appendChatMessage("►" + message2);
        } else if (servEvent.equalsIgnoreCase("lc")) {
            // lc: a new deal. Betting state is reset first, then the pot is shown as players times
            // stake, every seat's cards are queued, and dealCard animates them out of the deck.
            resetRound();

            this.deckOwner = ((String) ((Object[]) message.getData())[0]);

            this.totalAgText.setVisibility(0);
            this.chipImage.setVisibility(0);

            int ag = GameManager.getInstance().players.size() * this.stakeAmount;

            this.totalAgText.setText(CodeUtil.formatMoney(ag));

            int playerCount = GameManager.getInstance().players.size();

            // Cards are queued round by round: card j of player i goes to index j * playerCount +
            // i. With three players, player 1's cards sit at 1, 4 and 7, so everyone receives a
            // first card before anyone gets a second.
            ImageView[] cardViews = new ImageView[playerCount * 3];
            int[] cardImages = new int[playerCount * 3];

            for (int i = 0; i < playerCount; ++i) {

                // getSeat gives the screen seat here in both modes.
                int seatIdx = ((PlayerModel) GameManager.getInstance().players.get(i)).getSeat();

                for (int j = 0; j < 3; ++j)

                    if (seatIdx == 0) {
                        // Seat 0 gets three real cards from the local player's model, sized from
                        // bigLayouts[0]: a width of 205 gives cardWidth 205 / 10 * 5 = 100 by
                        // integer division, height 125, and left margins 0, 51 and 102.
                        this.localCardGrid[seatIdx][j].setVisibility(0);

                        cardViews[(j * playerCount + i)] = this.localCardGrid[seatIdx][j];

                        cardImages[(i + j * playerCount)] = ((Card2) ((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).cards.get(j)).getImageResId();

                        RelativeLayout.LayoutParams localCardLP = (RelativeLayout.LayoutParams) this.localCardGrid[seatIdx][j].getLayoutParams();

                        int layoutWidthPx = this.bigLayouts[seatIdx].getWidth();

                        System.out.println("ChiaBaiwidthLayout ==> " + layoutWidthPx);

                        int[] seatCoords = new int[2];
                        this.bigLayouts[seatIdx].getLocationOnScreen(seatCoords);

                        int cardWidth = layoutWidthPx / 10 * 5;
                        int cardStep = layoutWidthPx / 4;

                        localCardLP.width = cardWidth;

                        localCardLP.height = (int) (1.25D * cardWidth);

                        localCardLP.leftMargin = cardStep * j;

                        this.localCardGrid[seatIdx][j].setLayoutParams(localCardLP);
                        this.localCardGrid[seatIdx][j].requestLayout();

                        this.cardSpacing = (cardWidth * 3 - cardWidth * 1);

                        this.cardHeight = localCardLP.height;

                        System.out.println("ChiaBaiwidthLeftSau ==> " + this.localCardGrid[seatIdx][j].getLeft());
                    } else {
                        // Other seats reuse one view for all three cards, which receives the back
                        // images b1card, b2card and b3card in that order.
                        this.singleCardImages[seatIdx].setVisibility(0);

                        cardViews[(j * playerCount + i)] = this.singleCardImages[seatIdx];
                        if (j == 0)
                            cardImages[((j * playerCount) + i)] = R.drawable.b1card;
                        else if (j == 1)
                            cardImages[((j * playerCount) + i)] = R.drawable.b2card;
                        else if (j == 2) {
                            cardImages[((j * playerCount) + i)] = R.drawable.b3card;
                        }
                    }

            }

            int[] deckCoords = new int[2];
            this.deckImage.getLocationOnScreen(deckCoords);
            // The deck is shown with the current card back, and the deal starts at index 0 over
            // all playerCount * 3 entries.
            this.deckImage.setVisibility(0);

            this.deckImage.setImageResource(GameConfig.getCardBackResId());

            dealCard(this.deckImage, cardViews, cardImages, 0, cardViews.length, this.deckOwner, this.localCardGrid[0][0], this.cardSpacing, this.cardHeight);

            // The sender is the player whose turn is shown. If that is the local player, their
            // money is captured now and firstBidPending is cleared, leaving initialStake at the 0
            // set by resetRound.
            String curPlayer = message.getSender();

            if (GameKeys.getInstance().getUsername().equalsIgnoreCase(curPlayer)) {
                this.myTurnStarted = true;
                this.firstBidPending = false;

                this.currentMoney = ((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getMoney();
            }

            for (int i = 0; i <= GameManager.getInstance().players.size() - 1; ++i) {

                PlayerModel curPlayerModel = (PlayerModel) GameManager.getInstance().players.get(i);

                updatePlayerInfo(i, curPlayerModel);
            }

            // myTurnStarted also decides whether showTurn displays the pot.
            showTurn(curPlayer, this.myTurnStarted);
        } else {
            String playerId;
            int bidAmount;
            int playerTotal;
            // bm: a bid. data[0] is the amount, data[1] the new pot, data[2] the next player and
            // data[3] the bidder's balance.
            if (servEvent.equalsIgnoreCase("bm")) {
                playerId = message.getSender();
                Object[] data = ((Object[]) message.getData());
                bidAmount = (Integer) data[0];
                playerTotal = (Integer) data[1];
                String nameNext = (String) data[2];
                int playerBalance = (Integer) data[3];

                // If the local player acts next for the first time this round, their base is the
                // table stake and their money is captured.
                if ((GameKeys.getInstance().getUsername().equalsIgnoreCase(nameNext)) && (this.firstBidPending)) {
                    this.initialStake = this.stakeAmount;
                    this.firstBidPending = false;
                    this.currentMoney = ((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getMoney();
                }

                // After their own bid, the local player's base becomes that bid and their money
                // the reported balance.
                if (GameKeys.getInstance().getUsername().equalsIgnoreCase(playerId)) {
                    this.initialStake = ((Integer) data[0]);
                    this.currentMoney = playerBalance;

                    System.out.println("AG ME TO ===> " + this.initialStake);
                }

                this.bidList.add(Integer.valueOf(bidAmount));

                Collections.sort(this.bidList, new BidComparator(this));

                // Call amount for the local player: a top bid of 3,000 with initialStake 1,000
                // gives 2,000.
                this.stakeDifference = (((Integer) this.bidList.get(this.bidList.size() - 1)).intValue() - this.initialStake);

                System.out.println("AG thang truoc ==> " + this.bidList.get(this.bidList.size() - 1));

                // The baseline pot, players times stake, is added before sorting, so totalBets is
                // never empty when its last element is read below.
                this.totalBets.add(Integer.valueOf(GameManager.getInstance().players.size() * this.stakeAmount));

                System.out.println("AG TO ===> " + this.stakeDifference);

                this.totalAgText.setText(CodeUtil.formatMoney(playerTotal));

                if (this.chipImage.getVisibility() != 0) {
                    this.chipImage.setVisibility(0);
                }

                int playerPos;
                if (GameKeys.isViewer)
                    playerPos = GameManager.getInstance().indexOfPlayer(playerId);
                else {
                    playerPos = GameManager.getInstance().getSeatIndex(playerId);
                }

                // A bid from seat 0 ends the local turn timer.
                if ((playerPos == 0) && (this.turnTimerRunning) && (this.turnTimer != null)) {
                    this.turnTimer.cancel();
                    this.turnTimer = null;
                    this.statusTexts[playerPos].setText("");
                    this.turnTimerRunning = false;
                }

                if (this.playerAvatars[playerPos] != null) {
                    this.playerAvatars[playerPos].reset();
                }

                this.seatHistory.add(Integer.valueOf(playerPos));

                System.out.println("LocationSave ==> " + this.seatHistory.get(0));

                // With two or more bids recorded, the previous bidder's status text is hidden; a
                // history of [0, 3] hides seat 0's text when seat 3 bids.
                if (this.seatHistory.size() >= 2) {

                    this.statusTexts[((Integer) this.seatHistory.get(this.seatHistory.size() - 2)).intValue()].setVisibility(4);
                }

                // The table stake is added before the test, so stakeList is never empty when its
                // last element is read.
                this.stakeList.add(Integer.valueOf(this.stakeAmount));

                Collections.sort(this.stakeList, new StakeComparator(this));

                Collections.sort(this.totalBets, new TotalComparator(this));

                int[] posArr = new int[2];
                this.resultTexts[playerPos].getLocationOnScreen(posArr);

                int[] seatCoords = new int[2];
                this.playerLayouts[playerPos].getLocationOnScreen(seatCoords);

                // A bid above the reference is labelled with R.string.c3_poker_txt_to, flies chips
                // and plays the sound; one equal to it is labelled "Theo" and flies chips only if
                // the reported pot exceeds the last entry of totalBets. A lower bid gets neither
                // label.
                if (bidAmount > ((Integer) this.stakeList.get(this.stakeList.size() - 1)).intValue()) {
                    this.statusTexts[playerPos].setVisibility(View.VISIBLE);
                    this.statusTexts[playerPos].setText(getString(R.string.c3_poker_txt_to));
                    this.statusTexts[playerPos].setTextColor(Color.parseColor("#ffff00"));

                    flyChips(new Point(posArr[0], posArr[1]));
                    showBubble(getString(R.string.c3_poker_txt_to), new Point(seatCoords[0], seatCoords[1]));

                    AnimationUtil.playSound(this, R.raw.to);
                }

                if (bidAmount == ((Integer) this.stakeList.get(this.stakeList.size() - 1)).intValue()) {
                    this.statusTexts[playerPos].setVisibility(View.VISIBLE);
                    this.statusTexts[playerPos].setText("Theo");
                    this.statusTexts[playerPos].setTextColor(Color.parseColor("#12e90f"));

                    showBubble("Theo", new Point(seatCoords[0], seatCoords[1]));

                    if (playerTotal > ((Integer) this.totalBets.get(this.totalBets.size() - 1)).intValue()) {

                        flyChips(new Point(posArr[0], posArr[1]));

                        AnimationUtil.playSound(this, R.raw.to);
                    }

                }

                // The bid and pot are recorded only after both tests, so they become references
                // for the next bid.
                this.stakeList.add(Integer.valueOf(bidAmount));
                this.totalBets.add(Integer.valueOf(playerTotal));
                TextView bidText = (TextView) this.playerLayouts[playerPos].findViewById(R.id.tienCuoc);
                bidText.setText(CodeUtil.formatMoney(bidAmount));

                TextView balance = (TextView) this.playerLayouts[playerPos].findViewById(R.id.txtproInformation);
                balance.setText(CodeUtil.formatMoney(playerBalance));

                // A null or empty next name means no further turn is shown.
                if ((nameNext == null) || (nameNext.equals(""))) {


                } else
                    showTurn(nameNext, false);
            } else if (servEvent.equalsIgnoreCase("bd")) {

                // bd: a fold. The sender goes into passedPlayers; seat 0 also stops its timer and,
                // when playing, hides its cards; the seat is then labelled "Úp" and marked in
                // upCards.
                Crashlytics.log(6, "LiengPlayingBD", "up BD");
                System.out.println("playingTable BD");

                playerId = message.getSender();

                Object[] data = ((Object[]) message.getData());

                String nameNext = (String) data[2];
                System.out.println("nameNext" + nameNext);

                this.passedPlayers.add(playerId);

                int tableIndex;
                if (GameKeys.isViewer)
                    tableIndex = GameManager.getInstance().indexOfPlayer(playerId);
                else {
                    tableIndex = GameManager.getInstance().getSeatIndex(playerId);
                }

                System.out.println("BD bo to ==>> " + tableIndex);

                if (tableIndex == 0) {

                    if ((this.turnTimerRunning) && (this.turnTimer != null)) {
                        this.turnTimer.cancel();

                        this.turnTimer = null;

                        this.statusTexts[0].setText("");
                        this.turnTimerRunning = false;
                    }

                    if (isPlaying()) {
                        resetCards();
                    }

                }

                // stakeDifference is recomputed only when at least one bid exists; in both
                // branches the local player's first-turn values are captured if they act next.
                if (this.bidList.size() > 0) {
                    if (GameKeys.getInstance().getUsername().equalsIgnoreCase(nameNext)) {
                        if (this.firstBidPending) {
                            this.initialStake = this.stakeAmount;
                            this.firstBidPending = false;

                            this.currentMoney = ((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getMoney();
                        }

                        Crashlytics.log(6, "LIENG", "BD GameKeys.currentIndexPlayer ==> " + GameKeys.currentIndexPlayer);
                    }

                    this.stakeDifference = (((Integer) this.bidList.get(this.bidList.size() - 1)).intValue() - this.initialStake);
                } else if (GameKeys.getInstance().getUsername().equalsIgnoreCase(nameNext)) {
                    if (this.firstBidPending) {
                        this.initialStake = this.stakeAmount;
                        this.firstBidPending = false;

                        this.currentMoney = ((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getMoney();
                    }

                    Crashlytics.log(6, "LIENG", "BD GameKeys.currentIndexPlayer ==> " + GameKeys.currentIndexPlayer);
                }

                // Avatar reset failures are ignored so the fold label below still appears.
                try {
                    if (this.playerAvatars[tableIndex] != null) {
                        this.playerAvatars[tableIndex].reset();

                    }

                } catch (Exception ex) {

                }

                System.out.println("AG TO ===> " + this.stakeDifference);

                System.out.println("BD indexUI ==>" + tableIndex);

                Crashlytics.log(6, "LiengPlaying", "sizeBD ==> " + GameManager.getInstance().players.size());

                Crashlytics.log(6, "LiengPlaying", "indexUIBD ==> " + tableIndex);

                int[] seatCoords = new int[2];
                this.playerLayouts[tableIndex].getLocationOnScreen(seatCoords);
                // Label, bubble and upCards flag share one try; an exception in any of them skips
                // the rest of the group but not the turn hand-off below.
                try {
                    this.statusTexts[tableIndex].setVisibility(View.VISIBLE);
                    this.statusTexts[tableIndex].setText("Úp");
                    this.statusTexts[tableIndex].setTextColor(Color.parseColor("#eee9e9"));

                    showBubble("Úp", new Point(seatCoords[0], seatCoords[1]));
                    this.upCards[tableIndex] = true;
                } catch (Exception ex) {

                }

                // A next player is shown only when the name is present.
                if ((nameNext == null) || (nameNext.equals("")))
                    return;
                showTurn(nameNext, false);
            } else if (servEvent.equalsIgnoreCase("finish")) {

                // finish: reveals the round. Playing clients dim the table, lay out every result
                // hand, label it and schedule the payout effects; viewers only end the round and
                // clear the results.
                if (this.markLayout != null) {

                    this.markLayout.removeAllViews();
                }

                Crashlytics.log(6, "LiengPlayingfinish", "finsih");


                if (!isViewer()) {
                    GameKeys.finishGame();

                    setViewAlpha(this.tableLayout, 0.25f);

                    AnimationUtil.playSound(this, R.raw.finished);
                    this.resultText.setVisibility(4);

                    for (int i = 0; i < 9; ++i) {
                        this.statusTexts[i].setVisibility(4);
                    }

                    // Seats 1 to 8 get their face-card views shown; the local hand views are
                    // hidden and emptied on every pass.
                    for (int i = 1; i < 9; ++i) {

                        for (int slotIdx = 0; slotIdx < 3; ++slotIdx) {
                            this.cardGrid[i][slotIdx].setVisibility(View.VISIBLE);

                            this.localCardGrid[0][slotIdx].setVisibility(4);
                            this.localCardGrid[0][slotIdx].setImageDrawable(null);
                        }
                    }

                    for (int i = 0; i < GameManager.getInstance().results.size(); ++i) {

                        int[] seatCoords;

                        RoundResult resultEntry = (RoundResult) GameManager.getInstance().results.get(i);
                        int seat = resultEntry.seat;

                        for (int slotIdx = 0; slotIdx < 3; ++slotIdx) {

                            // Each revealed hand uses the same sizing as the local deal: a seat
                            // width of 205 gives 100-wide cards, 125 high, at left margins 0, 51
                            // and 102.
                            RelativeLayout.LayoutParams cardLP = (RelativeLayout.LayoutParams) this.cardGrid[seat][slotIdx].getLayoutParams();

                            int layoutWidthPx = this.bigLayouts[seat].getWidth();

                            seatCoords = new int[2];
                            this.bigLayouts[seat].getLocationOnScreen(seatCoords);

                            System.out.println("ChiaBaiwidthLayout ==> " + 0 + " ==> " + layoutWidthPx);
                            System.out.println("ChiaBaiwidthlayout_big ==> " + 0 + " ==> " + seatCoords[0]);

                            int cardWidth = layoutWidthPx / 10 * 5;

                            cardLP.leftMargin = (layoutWidthPx / 4 * slotIdx);
                            cardLP.width = cardWidth;
                            cardLP.height = (int) (cardWidth * 1.25D);

                            System.out.println("ChiaBaileftMargin ==> " + 0 + " ==> " + cardLP.leftMargin);
                            System.out.println("FinishWidth ==> " + 0 + " ==> " + cardLP.width);
                            System.out.println("FinishHeight ==> " + 0 + " ==> " + cardLP.height);

                            this.cardGrid[seat][slotIdx].setLayoutParams(cardLP);
                            this.cardGrid[seat][slotIdx].requestLayout();

                            this.cardGrid[seat][slotIdx].bringToFront();

                            // A hand that did not fold shows its three faces from
                            // Card2.fromIndexNine and hides the back; a folded hand shows the
                            // b3card back and hides the faces.
                            if (!isPassed(resultEntry.name)) {
                                this.singleCardImages[seat].setVisibility(View.INVISIBLE);
                                this.cardGrid[seat][slotIdx].setImageResource(Card2.fromIndexNine(resultEntry.cards[slotIdx]).getImageResId());
                                this.cardGrid[seat][slotIdx].setVisibility(View.VISIBLE);
                                continue;
                            }

                            this.singleCardImages[seat].setVisibility(View.VISIBLE);
                            this.cardGrid[seat][slotIdx].setVisibility(View.INVISIBLE);
                            this.singleCardImages[seat].setVisibility(View.VISIBLE);
                            this.singleCardImages[seat].setImageResource(R.drawable.b3card);

                        }

                        seatCoords = new int[2];
                        this.playerLayouts[seat].getLocationOnScreen(seatCoords);
                        Point handLocation = new Point(seatCoords[0], seatCoords[1]);

                        this.resultTexts[seat].setVisibility(View.INVISIBLE);
                        this.resultTexts[seat].bringToFront();
                        // Hand names are tested in the order Sáp, Liêng, Bộ Đội and the first
                        // match wins; otherwise the points are shown, so 7 gives "7 điểm", unless
                        // getPoints returns 100 or a negative value, which shows nothing.
                        if (isPassed(resultEntry.name)) {
                            this.resultTexts[seat].setVisibility(View.INVISIBLE);
                        } else {
                            this.resultTexts[seat].setTextColor(Color.parseColor("#fff800"));
                            GameManager.getInstance();
                            if (GameManager.isSap(resultEntry.cards)) {
                                showBubble("Sáp", handLocation);
                            } else if (GameManager.getInstance().isLieng(resultEntry.cards)) {
                                showBubble("Liêng", handLocation);
                            } else if (GameManager.getInstance().isBoDoi(resultEntry.cards)) {
                                showBubble("Bộ Đội", handLocation);
                            } else if ((GameManager.getPoints(resultEntry.cards) != 100) && (GameManager.getPoints(resultEntry.cards) >= 0)) {
                                showBubble(
                                        GameManager.getPoints(resultEntry.cards) + " điểm",
                                        handLocation);
                            }
                        }
                        // Each runnable is handed its own RoundResult and runs 3 seconds out.
                        this.uiHandler.postDelayed(new WinnerRunnable(this, resultEntry), 3000L);
                    }

                    for (int i = 0; i < GameManager.getInstance().results.size(); ++i) {
                        RoundResult resultEntry = (RoundResult) GameManager.getInstance().results.get(i);
                    }

                    // A second task per result, also 3 seconds out, gets the seat and its screen
                    // position.
                    for (int i = 0; i < GameManager.getInstance().results.size(); ++i) {
                        RoundResult resultEntry = (RoundResult) GameManager.getInstance().results.get(i);

                        int[] targetLocation = new int[2];
                        this.playerLayouts[resultEntry.seat].getLocationOnScreen(targetLocation);
                        Point targetPoint = new Point(targetLocation[0], targetLocation[1]);

                        this.uiHandler.postDelayed(new WinnerBubbleRunnable(this, resultEntry, resultEntry.seat, targetPoint), 3000L);
                    }

                    // The local player's money after the round is copied into GameKeys.
                    if (isPlaying()) {

                        GameKeys.getInstance().setAg(((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getMoney());
                    }


                    GameManager.getInstance();
                    // clearRound runs now, while the tasks posted above already hold their
                    // RoundResult objects.
                    GameManager.clearRound();

                    // The post-round task runs 10.2 seconds after the finish event.
                    this.uiHandler.postDelayed(new DelayedFinishRunnable(this), 10200L);
                } else {

                    // Viewer ending: no reveal and no effects.
                    GameManager.getInstance().endRound();

                    clearTableResults();

                    System.out.println("Viewer Finish");
                }

            }
        }
    }

    /**
     * Flies three coin images from one view to another and flashes a glow at the target. Coins
     * move for 800 ms after a 320 ms delay, arriving about 1120 ms in; the glow animates alpha 0.5
     * to 1 to 0 over 900 ms from 1100 ms. Both end listeners get the views and layout.
     */
    public final void animateCoinsToWinner(View sourceView, View targetView) {
        RelativeLayout gameLayout = (RelativeLayout) findViewById(R.id.table);

        int[] coinDrawables = {R.drawable.coin_normal, R.drawable.coin_normal, R.drawable.coin_normal};

        int[] targetCoords = new int[2];
        targetView.getLocationOnScreen(targetCoords);

        int[] sourceCoords = new int[2];
        sourceView.getLocationOnScreen(sourceCoords);

        Point destinationPoint = new Point(targetCoords[0], targetCoords[1]);
        Point sourcePoint = new Point(sourceCoords[0], sourceCoords[1]);

        ImageView glowView = new ImageView(this);
        glowView.setImageResource(R.drawable.coin_light);
        glowView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BaseActivity.scale(40), BaseActivity.scale(40));
        lp.leftMargin = (destinationPoint.x);
        lp.topMargin = (destinationPoint.y);
        gameLayout.addView(glowView, lp);

        glowView.setVisibility(4);

        ArrayList coinViews = new ArrayList();

        for (int i = 0; i < coinDrawables.length; ++i) {
            ImageView coinImage = new ImageView(this);

            coinImage.setImageResource(coinDrawables[i]);
            coinImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(BaseActivity.scale(40), BaseActivity.scale(40));

            clp.leftMargin = (sourcePoint.x);
            clp.topMargin = (sourcePoint.y);
            gameLayout.addView(coinImage, clp);
            coinViews.add(coinImage);
        }

        // Two animators per coin, x at 2i and y at 2i+1.
        ObjectAnimator[] animations = new ObjectAnimator[coinViews.size() * 2];

        for (int i = 0; i < coinViews.size(); ++i) {
            animations[(i * 2)] = ObjectAnimator.ofFloat(coinViews.get(i), "x", new float[]{destinationPoint.x});

            animations[((i * 2) + 1)] = ObjectAnimator.ofFloat(coinViews.get(i), "y", new float[]{destinationPoint.y});

            animations[(i * 2)].setDuration(800L);
            animations[((i * 2) + 1)].setDuration(800L);
        }

        AnimatorSet set = new AnimatorSet();

        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(animations);
        set.setStartDelay(320L);
        set.addListener(new CoinAnimationEnd(this, coinViews, gameLayout));
        set.start();

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(glowView, "alpha", new float[]{0.5f, 1.0f, 0.0f});
        fadeAnim.setDuration(900L);
        fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        fadeAnim.setStartDelay(1100L);
        fadeAnim.addListener(new AlphaAnimationEnd(this, glowView, gameLayout));
        fadeAnim.start();
    }

    /**
     * Animates one card from the source view to viewArray[cardIndex]; cardIndex must be below the
     * array length. The target stays hidden while a 30 by 30 card back flies to its screen
     * position, 30 ms delay then 30 ms travel.
     */
    public final void dealCard(View sourceView, ImageView[] viewArray, int[] drawableArray, int cardIndex, int totalCards, String recipient, ImageView referenceView, int cardSpacing, int cardSize) {
        System.out.println("lengtCard ==>> " + cardIndex);
        ImageView targetView = viewArray[cardIndex];
        int imageResourceId = drawableArray[cardIndex];

        RelativeLayout gameLayout = (RelativeLayout) findViewById(R.id.table);

        int[] sourcePosition = new int[2];
        int[] targetPosition = new int[2];
        sourceView.getLocationOnScreen(sourcePosition);
        targetView.getLocationOnScreen(targetPosition);

        ImageView movingImage = new ImageView(this);
        movingImage.setImageResource(GameConfig.getCardBackResId());

        RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(BaseActivity.scale(30), BaseActivity.scale(30));
        animParams.leftMargin = sourcePosition[0];
        animParams.topMargin = sourcePosition[1];
        gameLayout.addView(movingImage, animParams);

        targetView.setVisibility(4);

        ObjectAnimator animX = ObjectAnimator.ofFloat(movingImage, "x", new float[]{targetPosition[0]});
        animX.setDuration(30L);
        ObjectAnimator animY = ObjectAnimator.ofFloat(movingImage, "y", new float[]{targetPosition[1]});
        animY.setDuration(30L);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(new ObjectAnimator[]{animX, animY});
        animSet.setStartDelay(30L);

        // CardFlyEnd gets the target, image, index, total and both arrays. In this class dealCard
        // is called only by the lc branch with index 0, so any later cards in viewArray are dealt
        // from that listener.
        animSet.addListener(new CardFlyEnd(this, targetView, imageResourceId, gameLayout, movingImage, cardIndex, totalCards, sourceView, recipient, referenceView, cardSpacing, cardSize, viewArray, drawableArray));

        animSet.start();
    }

    /**
     * Shows a "y" bubble anchored to a view for ten seconds, xMargin * 3 by verticalOffset in
     * size, placed xMargin left of and a quarter of verticalOffset below the anchor; 60 and 80
     * give a 180 by 80 bubble at x - 60, y + 20.
     */
    public final void showPlayerBubble(String text, View anchor, int xMargin, int verticalOffset) {
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        Point bubblePos = new Point(anchorPos[0], anchorPos[1]);
        BubbleView bubbleView = new BubbleView(this, this.bubbleFactory, "y", text, 4);
        this.markLayout.addView(bubbleView, xMargin * 3, verticalOffset);
        ViewHelper.setX(bubbleView, bubblePos.x - xMargin);
        ViewHelper.setY(bubbleView, bubblePos.y + verticalOffset / 4);
        this.uiHandler.postDelayed(new PlayerMarkRemover(this, bubbleView), 10000L);
    }

    @Override
    public final void showPlayerList(JSONArray items) {
        // The dialog receives the current table stake.
        new PlayerListDialog(this, this, items, this.stakeAmount).show();
    }

    public final void showBuyDialog() {
        this.buyDialog = new BuyDialog(this, 0, 0, 0);
        this.buyDialog.show();
    }

    /**
     * Redraws every listed player with renderPlayer, which maps each to a seat itself while
     * playing.
     */
    public final void refreshAllPlayers() {
        for (int i = 0; i <= GameManager.getInstance().players.size() - 1; ++i) {
            PlayerModel playerModel = (PlayerModel) GameManager.getInstance().players.get(i);

            renderPlayer(i, playerModel);
        }
    }

    @Override
    public final void refreshOwnMoney() {
        // Only with a session: copies GameKeys money and level into the local player's model.
        if (GameKeys.getSession() != null) {
            ((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).setMoney(GameKeys.getInstance().getAg());
            ((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).setLevel(GameKeys.getInstance().getLevel());
        }
    }

    /**
     * Resets the table for the waiting state: hides everything on all nine seats, restores the
     * table alpha, shows the setting and leave buttons and redraws the listed players. Viewers
     * then get an in-progress text; players get a ready countdown and button if they are not ready
     * yet.
     */
    public final void startNewRound() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);

        // Free memory in MB for the log: 524,288,000 bytes / 1,048,576 = 500.
        long freeMemoryMB = memoryInfo.availMem / 1048576L;
        System.out.println("FREE ==> " + freeMemoryMB);

        for (int i = 0; i < 9; ++i) {
            this.upCards[i] = false;

            this.playerLayouts[i].setVisibility(4);
            this.resultTexts[i].setText("");
            this.resultTexts[i].setVisibility(4);
            this.singleCardImages[i].setImageDrawable(null);
            this.singleCardImages[i].setVisibility(4);
            this.chatLayouts[i].setVisibility(4);
            this.resultImages[i].setVisibility(4);
            this.statusTexts[i].setVisibility(4);
        }

        setViewAlpha(this.tableLayout, 1.0f);
        this.settingButton.setVisibility(0);
        this.leaveButton.setVisibility(0);
        this.leaveButton.setEnabled(true);

        this.readyButton.setVisibility(4);

        this.startButton.setVisibility(4);

        this.readyText.setVisibility(View.VISIBLE);

        boolean allReady = true;

        for (int i = 0; i <= GameManager.getInstance().players.size() - 1; ++i) {
            PlayerModel curPlayer = (PlayerModel) GameManager.getInstance().players.get(i);

            // renderPlayer makes listed seats visible again after the loop above hid all nine.
            renderPlayer(i, curPlayer);

            allReady = (allReady) && (((PlayerModel) GameManager.getInstance().players.get(i)).isReady());
        }

        if (isViewer()) {
            this.readyText.setVisibility(0);
            this.readyText.setText("Ván chơi đang diễn ra...");
            refreshPlayers();
        } else {
            if (GameManager.getInstance().isWaiting()) {
                GameManager.getInstance();
            }
            // The countdown starts only if the local player is not ready and no countdown is
            // running.
            if (!((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).isReady()) {
                GameManager.getInstance();
                if (!this.countdownRunning) {
                    System.out.println("COUNT DOWN READY");
                    this.readyText.setVisibility(View.VISIBLE);
                    this.readyCountDown = new ReadyCountDownTimer(this, 20000L, 1000L, this.readyText);
                    this.readyCountDown.start();
                    this.countdownRunning = true;
                }

            }

            GameManager.getInstance();

            // The ready button shows only while the local player is not ready.
            int visibility = 0;

            if (((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).isReady())
                visibility = 4;
            this.readyButton.setVisibility(visibility);

            GameManager.getInstance();
            this.startButton.setVisibility(4);
        }
    }

    /**
     * Clears what the finish reveal left: pot, chip icon, status texts and all 27 face-card views.
     */
    public final void clearTableResults() {
        this.totalAgText.setVisibility(4);
        this.chipImage.setVisibility(4);

        for (int i = 0; i < 9; ++i) {

            this.statusTexts[i].setVisibility(4);

            for (int j = 0; j < 3; ++j) {
                this.cardGrid[i][j].setImageBitmap(null);
                this.cardGrid[i][j].setVisibility(4);
            }
        }
    }

    /**
     * Sets up the table screen: registers GameManager for socket table events, inflates the
     * layout, scales text and buttons to the display, looks up every per-seat view and binds the
     * buttons, then gives GameManager the handler and wakes threads waiting on workerLock.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onDestroy undoes this registration by clearing SocketClient.tableEvents.
        SocketClient.setTableEvents(GameManager.getInstance());
        setContentView(R.layout.lieng_playtable);
        super.onCreate(savedInstanceState);

        GameManager.getInstance();

        this.stakeAmount = 0;

        this.bubbleFactory = new BitmapFont(this);

        initViews();

        ViewGroup container = (ViewGroup) findViewById(R.id.root);

        // Base text size from the screen sides: 1920 + 1080 = 3000, / 57.2 ≈ 52.4 before
        // scaleTextSize; tagged texts are set at fixed offsets from it.
        float baseTextSize = this.scaleTextSize((this.displayMetrics.heightPixels + displayMetrics.widthPixels) / 57.199997F);

        applyTextSize(container, baseTextSize);

        setTextSizeByTag(container, "textsize_12", baseTextSize - 4.0f);
        setTextSizeByTag(container, "textsize_16", baseTextSize - 4.0f);
        setTextSizeByTag(container, "textsize_20", baseTextSize + 4.0f);
        setTextSizeByTag(container, "textsize_22", baseTextSize);

        setTextSizeByTag(container, "textsize_19", baseTextSize + 3.0f);
        setTextSizeByTag(container, "textsize_32", baseTextSize + 16.0f);
        setTextSizeByTag(container, "textsize_35", baseTextSize + 19.0f);

        setSize(R.id.glogo, 60, 60);

        resizeIcon(R.id.rl_logo, 65);

        TextView logoText = ((TextView) findViewById(R.id.tv_logo));

        logoText.setTextSize(baseTextSize + 2.0f);

        this.finishLayout = ((RelativeLayout) findViewById(R.id.view_finish));
        this.markLayout = ((RelativeLayout) findViewById(R.id.view_mark));

        this.gameFont = Typeface.createFromAsset(getAssets(), "fonts/huongque.ttf");

        this.settingButton = ((ImageButton) findViewById(R.id.btnSetting));

        // Buttons are square at 12.1% of the height; 1080 px gives 130 px after truncation.
        float buttonSize = (int) (0.121F * getDisplayMetrics().heightPixels);
        this.settingButton.getLayoutParams().width = ((int) buttonSize);
        this.settingButton.getLayoutParams().height = ((int) buttonSize);

        this.leaveButton = ((ImageButton) findViewById(R.id.btnLeaveTable));
        this.leaveButton.getLayoutParams().width = ((int) buttonSize);
        this.leaveButton.getLayoutParams().height = ((int) buttonSize);

        RelativeLayout topTextsLayout = ((RelativeLayout) findViewById(R.id.topbar));
        topTextsLayout.getLayoutParams().height = ((int) (0.121F * getDisplayMetrics().heightPixels));
        // Labels are 30% of the top bar height; 130 gives 39 before scaling.
        float baseLabelSize = 0.3F * topTextsLayout.getLayoutParams().height;

        TextView muccuocText = ((TextView) findViewById(R.id.lbmuccuoc));

        float textSizeScaled = BaseActivity.scaleTextSize(baseLabelSize);
        muccuocText.setTextSize(textSizeScaled);

        TextView stakeText = ((TextView) findViewById(R.id.stake));
        stakeText.setTextSize(textSizeScaled);

        TextView lbidban = ((TextView) findViewById(R.id.lbidban));
        lbidban.setTextSize(textSizeScaled);

        TextView tableIdText = ((TextView) findViewById(R.id.tableID));
        tableIdText.setTextSize(textSizeScaled);

        this.readyButton = ((ImageView) findViewById(R.id.btnReadyGame));
        this.startButton = ((ImageView) findViewById(R.id.btnStartGame));

        this.readyButton.bringToFront();
        this.startButton.bringToFront();

        this.deckImage = ((ImageView) findViewById(R.id.lieng_deckCard));
        this.deckImage.setVisibility(4);

        this.totalAgText = ((TextView) findViewById(R.id.totalAgTable));
        this.tableLayout = ((RelativeLayout) findViewById(R.id.lieng_table));

        // readyText is looked up inside the btnReady view.
        this.readyText = ((TextView) findViewById(R.id.btnReady).findViewById(R.id.lieng_info_table));
        this.chipImage = ((ImageView) findViewById(R.id.img_chip));

        this.chipImage.setVisibility(4);

        this.seekbarLayout = ((RelativeLayout) findViewById(R.id.layout_seekbar));
        this.moneyText = ((TextView) findViewById(R.id.lieng_money));
        this.previousButton = ((ImageView) findViewById(R.id.lieng_previous));
        this.nextButton = ((ImageView) findViewById(R.id.lieng_next));
        this.seekBar = ((SeekBar) findViewById(R.id.lieng_seekbar));
        this.upButton = ((Button) findViewById(R.id.lieng_up));
        this.theoButton = ((Button) findViewById(R.id.lieng_theo));

        this.seekbarLayout.setVisibility(4);

        this.playerLayouts[0] = ((RelativeLayout) findViewById(R.id.tableUser1));
        this.playerLayouts[1] = ((RelativeLayout) findViewById(R.id.tableUser2));
        this.playerLayouts[2] = ((RelativeLayout) findViewById(R.id.tableUser3));
        this.playerLayouts[3] = ((RelativeLayout) findViewById(R.id.tableUser4));
        this.playerLayouts[4] = ((RelativeLayout) findViewById(R.id.tableUser5));
        this.playerLayouts[5] = ((RelativeLayout) findViewById(R.id.tableUser6));
        this.playerLayouts[6] = ((RelativeLayout) findViewById(R.id.tableUser7));
        this.playerLayouts[7] = ((RelativeLayout) findViewById(R.id.tableUser8));
        this.playerLayouts[8] = ((RelativeLayout) findViewById(R.id.tableUser9));

        setSize(this.playerLayouts, 60, 78);

        this.avatarLayouts[0] = ((RelativeLayout) findViewById(R.id.avata1));
        this.avatarLayouts[1] = ((RelativeLayout) findViewById(R.id.avata2));
        this.avatarLayouts[2] = ((RelativeLayout) findViewById(R.id.avata3));
        this.avatarLayouts[3] = ((RelativeLayout) findViewById(R.id.avata4));
        this.avatarLayouts[4] = ((RelativeLayout) findViewById(R.id.avata5));
        this.avatarLayouts[5] = ((RelativeLayout) findViewById(R.id.avata6));
        this.avatarLayouts[6] = ((RelativeLayout) findViewById(R.id.avata7));
        this.avatarLayouts[7] = ((RelativeLayout) findViewById(R.id.avata8));
        this.avatarLayouts[8] = ((RelativeLayout) findViewById(R.id.avata9));

        setSize(this.avatarLayouts, 60, 78);

        this.parentLayouts[0] = ((RelativeLayout) findViewById(R.id.layout_parent1));
        this.parentLayouts[1] = ((RelativeLayout) findViewById(R.id.layout_parent2));
        this.parentLayouts[2] = ((RelativeLayout) findViewById(R.id.layout_parent3));
        this.parentLayouts[3] = ((RelativeLayout) findViewById(R.id.layout_parent4));
        this.parentLayouts[4] = ((RelativeLayout) findViewById(R.id.layout_parent5));
        this.parentLayouts[5] = ((RelativeLayout) findViewById(R.id.layout_parent6));
        this.parentLayouts[6] = ((RelativeLayout) findViewById(R.id.layout_parent7));
        this.parentLayouts[7] = ((RelativeLayout) findViewById(R.id.layout_parent8));
        this.parentLayouts[8] = ((RelativeLayout) findViewById(R.id.layout_parent9));

        setSize(this.parentLayouts, 60, 78);

        this.bigLayouts[0] = ((RelativeLayout) findViewById(R.id.big1));
        this.bigLayouts[1] = ((RelativeLayout) findViewById(R.id.big2));
        this.bigLayouts[2] = ((RelativeLayout) findViewById(R.id.big3));
        this.bigLayouts[3] = ((RelativeLayout) findViewById(R.id.big4));
        this.bigLayouts[4] = ((RelativeLayout) findViewById(R.id.big5));
        this.bigLayouts[5] = ((RelativeLayout) findViewById(R.id.big6));
        this.bigLayouts[6] = ((RelativeLayout) findViewById(R.id.big7));
        this.bigLayouts[7] = ((RelativeLayout) findViewById(R.id.big8));
        this.bigLayouts[8] = ((RelativeLayout) findViewById(R.id.big9));

        // Card containers: slots 4 to 6 come from lieng_layout_cardView2, the rest from
        // lieng_layout_cardView1.
        this.cardViewLayouts[0] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_cardview_1));
        this.cardViewLayouts[1] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_cardview_2));
        this.cardViewLayouts[2] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_cardview_3));
        this.cardViewLayouts[3] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_cardview_4));
        this.cardViewLayouts[4] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_cardview_5));
        this.cardViewLayouts[5] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_cardview_6));
        this.cardViewLayouts[6] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_cardview_7));
        this.cardViewLayouts[7] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_cardview_8));
        this.cardViewLayouts[8] = ((RelativeLayout) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_cardview_9));

        // Chat slots 3 and 6 come from lieng_layout_chat_2 and the others from lieng_layout_chat;
        // the result images below follow the same split.
        this.chatLayouts[0] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat).findViewById(R.id.re_chat1));
        this.chatLayouts[1] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat).findViewById(R.id.re_chat2));
        this.chatLayouts[2] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat).findViewById(R.id.re_chat3));
        this.chatLayouts[3] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat_2).findViewById(R.id.re_chat4));
        this.chatLayouts[4] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat).findViewById(R.id.re_chat5));
        this.chatLayouts[5] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat).findViewById(R.id.re_chat6));
        this.chatLayouts[6] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat_2).findViewById(R.id.re_chat7));
        this.chatLayouts[7] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat).findViewById(R.id.re_chat8));
        this.chatLayouts[8] = ((RelativeLayout) findViewById(R.id.lieng_layout_chat).findViewById(R.id.re_chat9));

        this.resultImages[0] = ((ImageView) findViewById(R.id.lieng_layout_chat).findViewById(R.id.img_result1));
        this.resultImages[1] = ((ImageView) findViewById(R.id.lieng_layout_chat).findViewById(R.id.img_result2));
        this.resultImages[2] = ((ImageView) findViewById(R.id.lieng_layout_chat).findViewById(R.id.img_result3));
        this.resultImages[3] = ((ImageView) findViewById(R.id.lieng_layout_chat_2).findViewById(R.id.img_result4));
        this.resultImages[4] = ((ImageView) findViewById(R.id.lieng_layout_chat).findViewById(R.id.img_result5));
        this.resultImages[5] = ((ImageView) findViewById(R.id.lieng_layout_chat).findViewById(R.id.img_result6));
        this.resultImages[6] = ((ImageView) findViewById(R.id.lieng_layout_chat_2).findViewById(R.id.img_result7));
        this.resultImages[7] = ((ImageView) findViewById(R.id.lieng_layout_chat).findViewById(R.id.img_result8));
        this.resultImages[8] = ((ImageView) findViewById(R.id.lieng_layout_chat).findViewById(R.id.img_result9));

        this.resultTexts[0] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result1));
        this.resultTexts[1] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result2));
        this.resultTexts[2] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result3));
        this.resultTexts[3] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result4));
        this.resultTexts[4] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result5));
        this.resultTexts[5] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result6));
        this.resultTexts[6] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result7));
        this.resultTexts[7] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result8));
        this.resultTexts[8] = ((TextView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_result9));

        // Status texts, and the single card views below, take slots 3 to 6 from
        // lieng_layout_cardView2.
        this.statusTexts[0] = ((TextView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_status1));
        this.statusTexts[1] = ((TextView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_status2));
        this.statusTexts[2] = ((TextView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_status3));
        this.statusTexts[3] = ((TextView) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_status4));
        this.statusTexts[4] = ((TextView) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_status5));
        this.statusTexts[5] = ((TextView) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_status6));
        this.statusTexts[6] = ((TextView) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_status7));
        this.statusTexts[7] = ((TextView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_status8));
        this.statusTexts[8] = ((TextView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_status9));

        this.singleCardImages[0] = ((ImageView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_card_1));
        this.singleCardImages[1] = ((ImageView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_card_2));
        this.singleCardImages[2] = ((ImageView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_card_3));
        this.singleCardImages[3] = ((ImageView) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_card_4));
        this.singleCardImages[4] = ((ImageView) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_card_5));
        this.singleCardImages[5] = ((ImageView) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_card_6));
        this.singleCardImages[6] = ((ImageView) findViewById(R.id.lieng_layout_cardView2).findViewById(R.id.lieng_card_7));
        this.singleCardImages[7] = ((ImageView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_card_8));
        this.singleCardImages[8] = ((ImageView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_card_9));

        // Only seat 0 has a local hand row.
        this.localCardGrid[0][0] = ((ImageView) findViewById(R.id.lieng_cardview_1).findViewById(R.id.lieng_card_1_1_1));
        this.localCardGrid[0][1] = ((ImageView) findViewById(R.id.lieng_cardview_1).findViewById(R.id.lieng_card_1_2_1));
        this.localCardGrid[0][2] = ((ImageView) findViewById(R.id.lieng_cardview_1).findViewById(R.id.lieng_card_1_3_1));

        this.cardGrid[0][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_1_1));
        this.cardGrid[0][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_1_2));
        this.cardGrid[0][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_1_3));
        this.cardGrid[1][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_2_1));
        this.cardGrid[1][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_2_2));
        this.cardGrid[1][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_2_3));
        this.cardGrid[2][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_3_1));
        this.cardGrid[2][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_3_2));
        this.cardGrid[2][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_3_3));
        this.cardGrid[3][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_4_1));
        this.cardGrid[3][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_4_2));
        this.cardGrid[3][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_4_3));
        this.cardGrid[4][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_5_1));
        this.cardGrid[4][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_5_2));
        this.cardGrid[4][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_5_3));
        this.cardGrid[5][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_6_1));
        this.cardGrid[5][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_6_2));
        this.cardGrid[5][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_6_3));
        this.cardGrid[6][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_7_1));
        this.cardGrid[6][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_7_2));
        this.cardGrid[6][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_7_3));
        this.cardGrid[7][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_8_1));
        this.cardGrid[7][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_8_2));
        this.cardGrid[7][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_8_3));
        this.cardGrid[8][0] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_9_1));
        this.cardGrid[8][1] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_9_2));
        this.cardGrid[8][2] = ((ImageView) findViewById(R.id.lieng_sobai).findViewById(R.id.lieng_card_9_3));

        this.avatarImages[0] = ((ImageView) this.playerLayouts[0].findViewById(R.id.avatar));
        this.avatarImages[1] = ((ImageView) this.playerLayouts[1].findViewById(R.id.avatar));
        this.avatarImages[2] = ((ImageView) this.playerLayouts[2].findViewById(R.id.avatar));
        this.avatarImages[3] = ((ImageView) this.playerLayouts[3].findViewById(R.id.avatar));
        this.avatarImages[4] = ((ImageView) this.playerLayouts[4].findViewById(R.id.avatar));
        this.avatarImages[5] = ((ImageView) this.playerLayouts[5].findViewById(R.id.avatar));
        this.avatarImages[6] = ((ImageView) this.playerLayouts[6].findViewById(R.id.avatar));
        this.avatarImages[7] = ((ImageView) this.playerLayouts[7].findViewById(R.id.avatar));
        this.avatarImages[8] = ((ImageView) this.playerLayouts[8].findViewById(R.id.avatar));

        resizeIcon(this.avatarImages, 60);

        this.resultText = ((TextView) findViewById(R.id.lieng_layout_cardView1).findViewById(R.id.lieng_result1_1));

        // Every seat registers for a context menu and uses the game font for its status text.
        for (int i = 0; i < 9; ++i) {

            registerForContextMenu(this.playerLayouts[i]);

            this.statusTexts[i].setTypeface(this.gameFont);
        }

        for (int i = 0; i < 9; ++i) {

            // Single card views are 8.75% of width by 12.5% of height; 1920 by 1080 gives 168 by
            // 135.
            this.singleCardImages[i].getLayoutParams().width = (int) (0.0875D * getDisplayMetrics().widthPixels);
            this.singleCardImages[i].getLayoutParams().height = (int) (0.125D * getDisplayMetrics().heightPixels);
        }

        setSize(this.deckImage, 30, 30);
        resizeIcon(R.id.bg_table, 200);

        this.leaveButton.setOnClickListener(new LeaveClickListener(this));

        this.settingButton.setOnClickListener(new SettingClickListener(this));

        this.readyButton.setOnClickListener(new ReadyClickListener(this));

        this.startButton.setOnClickListener(new StartClickListener(this));

        this.inviteButton = ((ImageButton) findViewById(R.id.invitePlayer));

        // The invite button is sized and bound only when the layout contains it.
        if (this.inviteButton != null) {
            this.inviteButton.getLayoutParams().width = (int) (0.121F * getDisplayMetrics().heightPixels);
            this.inviteButton.getLayoutParams().height = (int) (0.121F * getDisplayMetrics().heightPixels);

            this.inviteButton.setOnClickListener(new InviteClickListener(this));
        }

        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // From here GameManager can post to this activity.
        GameManager.getInstance().setHandler(this.uiHandler);

        // The notify comes after setHandler, so anything waiting on workerLock resumes only once
        // GameManager already holds the handler.
        synchronized (this.workerLock) {
            this.workerLock.notifyAll();

            Crashlytics.log(4, "LIENG", "PLAYINGTABLE wake the worker thread up");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.out.println("on destroy");
        // Both registrations made in onCreate are dropped before the timers are stopped.
        SocketClient.tableEvents = null;
        GameManager.getInstance().setHandler(null);

        // The ready countdown, the turn timer and the posted tasks (messages 0) are cancelled so
        // they do not keep running after the activity is gone. The table events
        // (GameManager.EVENT) stay: their handling wakes the network thread that sent them.
        if (this.readyCountDown != null) {
            this.readyCountDown.cancel();
            this.readyCountDown = null;
        }
        if (this.turnTimer != null) {
            this.turnTimer.cancel();
            this.turnTimer = null;
        }
        this.uiHandler.removeMessages(0);
    }
}
