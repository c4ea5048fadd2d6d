/*
 * Runs the card-table screen. onCreate builds and themes the layout for GameConfig.gameType, looks
 * up the views and sets up four seat slots. Table settings arrive through setTableProps and
 * updateTableProps, and players through addPlayer. seatPlayers then maps each ChanPlayer to a
 * screen seat relative to myPlayer, and updateReadyButtons derives button visibility from
 * tableState and each player's ready and host flags. The players list, myPlayer, tableState and
 * countDownTimer are shared by all these methods, and the handler carries delayed tasks such as
 * the kick-out exit and the post-game timeout. Every method that touches views depends on onCreate
 * having run first, because only onCreate assigns them.
 */
package com.brilalia.game.chan;

import android.graphics.Color;
import android.graphics.Point;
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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvovex.game.BetRangeDialog;
import com.welvovex.game.InviteDialog;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.ChatGameActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.logic.TableConfigDialog;
import com.brilalia.util.AnimationUtil;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import com.common.log.Logger;
import com.brilalia.ui.dialogs.MessageDialog;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Seats 0 to 3 go bottom, right, top, left on screen, as getSeatPosition and the profile placement
 * in onCreate show. Seat 4 is the table centre and is only used as a deal target.
 */
public class PlayingTableChan extends ChatGameActivity {

    public CardImage bannerView;
    public LocalChanPlayer myPlayer;
    public ChanPlayer mainPlayer;
    public CountDownTimer countDownTimer;
    /**
     * Raw list of ChanPlayer in the order addPlayer or addSeatedPlayer added them. seatPlayers
     * turns each list index, relative to myPlayer's index, into a seat, so reordering the list
     * moves players on screen.
     */
    public ArrayList players;
    /**
     * In S1, updateReadyButtons hides the ready, start and leave buttons and seatPlayers leaves
     * the invites alone. S0 is the only state in which the start button can appear.
     */
    public TableState tableState;
    /**
     * Shown after "Bàn:" in infoText. Only setTableProps assigns it, so updateTableProps keeps the
     * number already set.
     */
    private int tableNumber; //ban co so
    /**
     * The three flags are read as 0 or 1 when the config label is built. stake also feeds
     * setBetClickListener, the invite dialog and both option dialogs.
     */
    public int stake, playFlag, guideFlag, villageFlag;
    /**
     * Read only by BetRangeDialog in showOptionsDialog.
     */
    private int minBet, maxBet;
    private String tableName;

    private TextView infoText;
    RelativeLayout tableRoot;
    RelativeLayout chatLayer; // layer chua khung chat, loa noi
    /**
     * Indexed by seat. onCreate inflates one layout per seat and adds each to playerLayer at that
     * seat's corner; clearPlayers hides all four but keeps them attached.
     */
    RelativeLayout[] profileViews = new RelativeLayout[4];
    /**
     * One invite image per seat, created and placed over the matching profile view in onCreate.
     * The constructor only allocates the array, so the entries are null until onCreate runs.
     */
    ImageView seatInvites[];
    ImageButton leaveBtn;
    Button readyButton, startButton;
    TextView tvTableInfo;
    LinearLayout bottomPanel;
    /**
     * Supplies the card and profile sizes. It is built in onCreate, so getSeatPosition,
     * animateDeal and the profile placement all need onCreate to have run.
     */
    TableLayoutMetrics layoutMetrics;
    private RelativeLayout playerLayer;
    TextView deckText;
    com.welvovex.font.BitmapFont bitmapFont;
    /**
     * Reset to all false in onCreate and read by findEmptySeat. No code in this class marks a seat
     * true.
     */
    boolean[] seatOccupied = new boolean[4];

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * activity. Messages go to TableHandlerCallback, and the runnables posted below run on that
     * same thread.
     */
    private final Handler handler = new Handler(new TableHandlerCallback(this, this));

    /**
     * One shared instance, posted by onGameFinished. Because it is a single object,
     * handler.removeCallbacks(timeoutRunnable) would drop any pending post of it.
     */
    Runnable timeoutRunnable;

    /**
     * Only non-view state is prepared here. seatInvites gets four null slots that onCreate fills,
     * and the PendingTableTask is created with this activity without a reference being kept in
     * this class.
     */
    public PlayingTableChan() {
        players = new ArrayList();
        seatInvites = new ImageView[4];
        new PendingTableTask(this);
        timeoutRunnable = new PostGameRunnable(this);
    }

    // Rotation in degrees for the given seat
    public static int seatAngle(int i) {
        // Seat 2 (top) maps to 0 and seat 0 (bottom) to 180. Any other index, including 4 and
        // negative values, falls through to 270.
        if (i == 0) {
            return 180;
        }
        if (i == 1) {
            return 90;
        }
        if (i == 2) {
            return 0;
        }
        return 270;
    }

    @Override
    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * The index is a position in the players list, not a seat number. An index outside the list
     * throws IndexOutOfBoundsException from ArrayList.get.
     */
    public final ChanPlayer getPlayerAt(int i) {
        return (ChanPlayer) this.players.get(i);
    }

    /**
     * The parameter order here is stake, minBet, maxBet; setTableProps takes maxBet before minBet,
     * so check callers when changing either signature. tableName and tableNumber are left
     * unchanged.
     */
    public final void updateTableProps(int stake, int minBet, int maxBet, int playFlag, int guideFlag, int villageFlag) {
        this.stake = stake;
        this.minBet = minBet;
        this.maxBet = maxBet;
        this.playFlag = playFlag;
        this.villageFlag = villageFlag;
        this.guideFlag = guideFlag;
        Logger.log(Log.DEBUG, "CHANGE TABLE PROPS", this.tableName + " " + stake + " " + this.tableNumber + " ");
        ((TextView) findViewById(R.id.cauhinh)).setText(" " + (playFlag == 1 ? "gà" : "") + (playFlag + villageFlag == 2 ? " + " : "") + (villageFlag == 1 ? "đền làng" : "") + (playFlag + villageFlag + guideFlag * 2 >= 3 ? " + " : "") + (guideFlag == 1 ? "hướng dẫn" : ""));
        // With 0/1 flags, the label above puts " + " between gà and đền làng only when both are 1,
        // and before hướng dẫn only when playFlag + villageFlag + 2·guideFlag ≥ 3. For example,
        // play=1, village=0, guide=1 gives 1+0+2=3, so the label is " gà + hướng dẫn". Play=0,
        // village=0, guide=1 gives 2, so it is " hướng dẫn".
        if (playFlag == 0 && guideFlag == 0 && villageFlag == 0) {
            ((TextView) findViewById(R.id.cauhinh)).setVisibility(View.GONE);
            // With no flags the label is hidden, and the info text puts the stake on a second line
            // with <br>. Otherwise the two parts share one line, separated by spaces.
            this.infoText.setText(Html.fromHtml("Bàn: " + tableNumber + "<br> <font color='yellow'>Cược: " + CodeUtil.formatMoney(stake) + "</font>"));
        } else {
            ((TextView) findViewById(R.id.cauhinh)).setVisibility(View.VISIBLE);
            this.infoText.setText(Html.fromHtml("Bàn: " + tableNumber + "   <font color='yellow'>Cược: " + CodeUtil.formatMoney(stake) + "</font>"));
        }
        // Each player refreshes its own display after the new stake is stored, since refreshInfo
        // runs only after the fields above are set.
        Iterator iterator = this.players.iterator();
        while (iterator.hasNext()) {
            ((ChanPlayer) iterator.next()).refreshInfo();
        }

        // The message goes out first, then the buttons are rebuilt, then the bet listener is reset
        // with the new stake.
        this.showMessage("Cấu hình bàn chơi đã thay đổi.");
        this.updateReadyButtons();
        this.setBetClickListener(this.stake);
    }

    /**
     * Three coin images start on source and fly to target while a light image waits at target,
     * invisible. Both positions come from getLocationOnScreen and are used as margins inside
     * rootView.
     */
    public final void flyCoins(View source, View target) {
        RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.rootView);
        int[] arrI = {R.drawable.coin_normal, R.drawable.coin_normal, R.drawable.coin_normal};
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        int[] sourceLocation = new int[2];
        source.getLocationOnScreen(sourceLocation);
        // point1 is the target corner and point2 the source corner. Each image is 40 units square
        // in BaseActivity.scale units, and its top-left corner sits on the point.
        Point point1 = new Point(targetLocation[0], targetLocation[1]);
        Point point2 = new Point(sourceLocation[0], sourceLocation[1]);
        ImageView imageview = new ImageView(this);
        imageview.setImageResource(R.drawable.coin_light);
        imageview.setScaleType(ScaleType.FIT_CENTER);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(BaseActivity.scale(40), BaseActivity.scale(40));
        layoutparams.leftMargin = point1.x;
        layoutparams.topMargin = point1.y;
        relativelayout.addView(imageview, layoutparams);
        // The light image is added at the target now but kept invisible. lightFade below drives
        // only its alpha.
        imageview.setVisibility(View.INVISIBLE);
        ArrayList arraylist = new ArrayList();
        for (int j = 0; j < arrI.length; j++) {

            ImageView imageview1 = new ImageView(this);
            imageview1.setImageResource(arrI[j]);
            imageview1.setScaleType(ScaleType.FIT_CENTER);
            android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(BaseActivity.scale(40), BaseActivity.scale(40));
            layoutparams1.leftMargin = point2.x;
            layoutparams1.topMargin = point2.y;
            relativelayout.addView(imageview1, layoutparams1);
            arraylist.add(imageview1);
        }

        // Two animators per coin, x then y, so three coins give six entries. Coin i uses slots 2i
        // and 2i+1.
        ObjectAnimator[] animators = new ObjectAnimator[arraylist.size() << 1];
        for (int i = 0; i < arraylist.size(); i++) {
            animators[i * 2] = ObjectAnimator.ofFloat(arraylist.get(i), "x", new float[]{(float) point1.x});
            animators[i * 2 + 1] = ObjectAnimator.ofFloat(arraylist.get(i), "y", new float[]{(float) point1.y});
            animators[i * 2].setDuration(800L);
            animators[i * 2 + 1].setDuration(800L);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
        // Coins start moving at 320 ms and arrive at 320 + 800 = 1120 ms. CoinFlyListener receives
        // the coin list and the layout that holds them.
        animatorSet.setStartDelay(320L);
        animatorSet.addListener(new CoinFlyListener(this, arraylist, relativelayout));
        animatorSet.start();

        // The light fades 0.5 → 1 → 0 over 900 ms, starting at 1100 ms, just before the coins land
        // at 1120 ms. It ends around 2000 ms, and CoinLightListener gets the image and its parent.
        ObjectAnimator lightFade = ObjectAnimator.ofFloat(imageview, "alpha", new float[]{0.5F, 1.0F, 0.0F}).setDuration(900L);
        lightFade.setInterpolator(new AccelerateDecelerateInterpolator());
        lightFade.setStartDelay(1100L);
        lightFade.addListener(new CoinLightListener(this, imageview, relativelayout));
        lightFade.start();
    }

    /**
     * Puts a copy of the image's drawable at point from in tableRoot and moves it to point to. The source
     * view is handed to MoveImageListener.
     */
    public final void moveImage(ImageView imageview, int[] from, int[] to, int width, int height,
                                int startDelay) {
        // The moving copy shares the source's Drawable object. The source view itself is not
        // moved; only the copy placed at from travels.
        ImageView imageview1 = new ImageView(this);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(width, height);
        layoutparams.leftMargin = from[0];
        layoutparams.topMargin = from[1];
        this.tableRoot.addView(imageview1, layoutparams);
        imageview1.setImageDrawable(imageview.getDrawable());
        imageview1.setVisibility(View.VISIBLE);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageview1, "x", new float[]{(float) to[0]});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageview1, "y", new float[]{(float) to[1]});
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration of 200 ms applies to both child animators. startDelay is in
        // milliseconds and delays the whole set.
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(new Animator[]{animator1, animator2});
        animatorSet.setStartDelay(startDelay);
        // The listener receives both the moving copy and the original view, so whatever happens
        // after arrival is decided there.
        animatorSet.addListener(new MoveImageListener(this, imageview1, imageview));
        animatorSet.start();
    }

    /**
     * The argument order is name, stake, number, maxBet, minBet, unlike updateTableProps. Unlike
     * that method, this one shows no message and does not touch players or buttons.
     */
    public final void setTableProps(String name, int stake, int number, int maxBet, int minBet, int playFlag, int guideFlag, int villageFlag) {
        this.tableName = name;
        this.stake = stake;
        this.tableNumber = number;
        this.maxBet = maxBet;
        this.minBet = minBet;
        this.playFlag = playFlag;
        this.guideFlag = guideFlag;
        this.villageFlag = villageFlag;
        Logger.log(Log.DEBUG, "SET TABLE PROPS", name + " " + stake + " " + number + " ");
        // The text set here is replaced by one of the two branches below, because both rewrite
        // infoText.
        this.infoText.setText(Html.fromHtml(number + "   <font color='yellow'><br>: " + CodeUtil.formatMoney(stake) + "</font>"));
        ((TextView) findViewById(R.id.cauhinh)).setText(" " + (playFlag == 1 ? "gà" : "") + (playFlag + villageFlag == 2 ? " + " : "") + (villageFlag == 1 ? "đền làng" : "") + (playFlag + villageFlag + guideFlag * 2 >= 3 ? " + " : "") + (guideFlag == 1 ? "gợi ý" : ""));
        // The visibility rule and the two info text layouts match updateTableProps, but this
        // method uses the number passed in rather than the stored field.
        if (playFlag == 0 && guideFlag == 0 && villageFlag == 0) {
            ((TextView) findViewById(R.id.cauhinh)).setVisibility(View.GONE);
            this.infoText.setText(Html.fromHtml("Bàn: " + number + "<br> <font color='yellow'>Cược: " + CodeUtil.formatMoney(stake) + "</font>"));
        } else {
            ((TextView) findViewById(R.id.cauhinh)).setVisibility(View.VISIBLE);
            this.infoText.setText(Html.fromHtml("Bàn: " + number + "   <font color='yellow'>Cược: " + CodeUtil.formatMoney(stake) + "</font>"));
        }
    }

    /**
     * A player counts as local when s equals the logged-in username, ignoring case. That player
     * becomes myPlayer, and everyone else becomes a RemoteChanPlayer. Both kinds are appended, so
     * call order fixes list order and thus seats.
     */
    public final void addPlayer(String s, int i, int money, int level, boolean playIng, int avatarIndex, String avatarURL, String avatarFileName) {
        if (s.equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
            myPlayer = new LocalChanPlayer(this, s, i, money, level, playIng, avatarIndex, avatarURL, avatarFileName);
            this.players.add(myPlayer);
        } else {
            RemoteChanPlayer player = new RemoteChanPlayer(this, s, i, money, level, playIng, avatarIndex, avatarURL, avatarFileName);
            this.players.add(player);
        }
    }

    /**
     * Always builds a RemoteChanPlayer through the constructor that takes a trailing byte, here 0.
     * It never assigns myPlayer, even when s is the local username.
     */
    public final void addSeatedPlayer(String s, int i, int j, int k, boolean flag, int l, String s1,
                                      String s2, int i1) {
        RemoteChanPlayer aclocal = new RemoteChanPlayer(this, s, i, j, k, flag, l, s1, s2, (byte) 0);
        players.add(aclocal);
    }

    /**
     * Deals 50 face-down cards from the centre of the surface layer around the seats, starting at
     * the dealer's seat. DealAnimationListener receives pileLeft, the first player, the cards and
     * the surface, so what follows the deal is driven from there.
     */
    public final void animateDeal(String dealerName, int pileLeft, String firstName, JSONArray cards) {
        tvTableInfo.setVisibility(View.INVISIBLE);
        RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.surface);
        relativelayout.setVisibility(View.VISIBLE);
        ChanPlayer dealer = findPlayer(dealerName);
        ChanPlayer first = findPlayer(firstName);
        // Screen centre from display metrics. Each card's top-left margin is offset by half a card
        // so its middle sits on this point.
        int i3 = getDisplayMetrics().widthPixels / 2;
        int k3 = getDisplayMetrics().heightPixels / 2;
        // 50 cards, each with x, y and rotation animators, gives 150 slots. Card n uses slots 3n,
        // 3n+1 and 3n+2.
        int i2 = 50;
        ObjectAnimator animators[] = new ObjectAnimator[i2 * 3];
        // dealerName must name a player at the table. findPlayer returns null when nothing matches, and
        // seatIndex is read here without a check.
        int k2 = dealer.seatIndex;
        for (int l2 = 0; l2 < i2; l2++) {
            CardImage banner = new CardImage(this);
            relativelayout.addView(banner, this.layoutMetrics.cardWidth, this.layoutMetrics.cardHeight);
            ((android.widget.RelativeLayout.LayoutParams) banner.getLayoutParams()).leftMargin = i3 - this.layoutMetrics.cardWidth / 2;
            ((android.widget.RelativeLayout.LayoutParams) banner.getLayoutParams()).topMargin = k3 - this.layoutMetrics.cardHeight / 2;

            animators[l2 * 3] = ObjectAnimator.ofFloat(banner, "x", new float[]{(float) (getSeatPosition(k2)[0] - this.layoutMetrics.cardWidth / 2)});
            animators[l2 * 3 + 1] = ObjectAnimator.ofFloat(banner, "y", new float[]{(float) (getSeatPosition(k2)[1] - this.layoutMetrics.cardHeight / 2)});
            // Rotation steps 36° for every five cards: cards 0–4 get 0°, cards 5–9 get 36°, and
            // cards 45–49 get 36·9 = 324°.
            animators[l2 * 3 + 2] = ObjectAnimator.ofFloat(banner, "rotation", new float[]{(float) (36 * (l2 / 5 % 10))});
            // Each card starts 50 ms after the one before, so card 49 starts at 2450 ms, plus the
            // set's own 100 ms delay.
            animators[l2 * 3].setStartDelay(l2 * 50);
            animators[l2 * 3 + 1].setStartDelay(l2 * 50);
            animators[l2 * 3 + 2].setStartDelay(l2 * 50);
            // The target cycles through seats 0–4, so the centre (4) also receives cards. For a
            // dealer at seat 2 the targets run 2, 3, 4, 0, 1, 2, …, and over 50 cards each of the
            // five slots gets 10.
            k2 = (k2 + 1) % 5;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's 200 ms duration applies to all 150 children, so each card's flight takes 200
        // ms after its own delay.
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(100L);
        animatorSet.addListener(new DealAnimationListener(this, pileLeft, relativelayout, dealer, first, cards, firstName));
        animatorSet.start();
    }

    @Override
    public final void showPlayerList(JSONArray ajsonarray) {
        // The dialog gets the player list from ajsonarray and the current stake.
        InviteDialog inviteDialog = new InviteDialog(this, ajsonarray, stake);
        inviteDialog.show();
    }

    public final void setViewingState(boolean flag) {
        // Passing true also shows the leave button. Passing false only hides the label and leaves
        // the leave button as it was.
        myPlayer.isViewing = flag;
        TextView textviewViewingState = (TextView) findViewById(R.id.viewingStateText);
        // Integer division comes before the float conversion: a 720-pixel-high display gives
        // 720/22 = 32, which is then scaled by scaleTextSize.
        float textSize = displayMetrics.heightPixels / 22;
        textviewViewingState.setTextSize(scaleTextSize(textSize));
        if (flag) {
            textviewViewingState.setVisibility(View.VISIBLE);
            leaveBtn.setVisibility(View.VISIBLE);
        } else {
            textviewViewingState.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes from tableRoot every hand, played and taken card view of each player, then empties
     * the list. The profile views are only hidden, so later seating can reuse them.
     */
    public final void clearPlayers() {
        for (ChanPlayer p : (ArrayList<ChanPlayer>) players) {
            for (CardImage bv : (List<CardImage>) p.handCards) {
                tableRoot.removeView(bv);
            }
            for (CardImage bv : (List<CardImage>) p.playedCards) {
                tableRoot.removeView(bv);
            }
            for (CardImage bv : (List<CardImage>) p.takenCards) {
                tableRoot.removeView(bv);
            }
        }
        this.players.clear();
        for (int i = 0; i < 4; i++) {
            this.profileViews[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The four seat points sit 5/4 of a card height from the screen centre. For a 1280×720 screen
     * and cardHeight 80 the offset is 5·80/4 = 100, giving seat 0 (640, 460), seat 1 (740, 360),
     * seat 2 (640, 260), seat 3 (540, 360) and seat 4 (640, 360).
     */
    public final int[] getSeatPosition(int i) {
        int[] ai = new int[2];
        if (i == 0) {
            ai[0] = getDisplayMetrics().widthPixels / 2;
            ai[1] = getDisplayMetrics().heightPixels / 2 + 5 * this.layoutMetrics.cardHeight / 4;
        } else if (i == 1) {
            ai[0] = getDisplayMetrics().widthPixels / 2 + 5 * this.layoutMetrics.cardHeight / 4;
            ai[1] = getDisplayMetrics().heightPixels / 2;
        } else if (i == 2) {
            ai[0] = getDisplayMetrics().widthPixels / 2;
            ai[1] = getDisplayMetrics().heightPixels / 2 - 5 * this.layoutMetrics.cardHeight / 4;
        } else if (i == 3) {
            ai[0] = getDisplayMetrics().widthPixels / 2 - 5 * this.layoutMetrics.cardHeight / 4;
            ai[1] = getDisplayMetrics().heightPixels / 2;
        } else if (i == 4) {
            ai[0] = getDisplayMetrics().widthPixels / 2;
            ai[1] = getDisplayMetrics().heightPixels / 2;
        }
        return ai;
    }

    /**
     * Clears every seat, shows the invites unless the state is S1, then reassigns seats so that
     * myPlayer always sits at seat 0, the bottom. This relies on myPlayer being set and present in
     * the list.
     */
    public final void seatPlayers() {
        Iterator playerIterator = this.players.iterator();
        int seat;
        while (playerIterator.hasNext()) {
            ChanPlayer p = (ChanPlayer) playerIterator.next();
            // Only players that have a nameText are cleared.
            if (p.nameText != null) {
                p.clearSeat();
            }
        }

        if (this.tableState != TableState.S1) {
            ImageView[] array = this.seatInvites;
            int length = array.length;
            for (int index = 0; index < length; index++) {
                ImageView seatInvite = array[index];
                seatInvite.setVisibility(View.VISIBLE);
            }
        }

        // With two players the opponent sits across the table at seat 2 instead of the seat the
        // modular formula would give (1). The opponent is whichever list entry is not myPlayer:
        // index 1 if myPlayer is at 0, otherwise index 0.
        if (this.players.size() == 2) {
            seat = 0;
            this.myPlayer.takeSeat(0);
            this.myPlayer.nameText.setTextColor(Color.parseColor("#ffffff"));
            // The nameText colour calls assume takeSeat has left nameText non-null.
            if (this.players.indexOf(this.myPlayer) == 0) {
                seat = 1;
            }
            // For these two types the side seats 1 and 3 keep their invites visible.
            if (GameConfig.gameType == GameType.dautruong || GameConfig.gameType == GameType.c3gold) {
                this.seatInvites[1].setVisibility(View.VISIBLE);
                this.seatInvites[3].setVisibility(View.VISIBLE);
            }

            ((ChanPlayer) this.players.get(seat)).takeSeat(2);
            ((ChanPlayer) this.players.get(seat)).nameText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            playerIterator = this.players.iterator();

            while (playerIterator.hasNext()) {
                ChanPlayer player = (ChanPlayer) playerIterator.next();
                // The seat is the list offset from myPlayer, wrapped to four. With three players
                // and myPlayer at index 1: index 0 → (4+0−1)%4 = 3, index 1 → 0, index 2 → 1. Five
                // or more players would wrap onto occupied seats.
                seat = (4 + this.players.indexOf(player) - this.players.indexOf(this.myPlayer)) % 4;
                Logger.log(Log.INFO, "PlayingTable Chan", this.tableName + " take seat " + seat);
                player.takeSeat(seat);
                player.nameText.setTextColor(Color.parseColor("#ffffff"));
            }

        }
    }

    /**
     * The countdown is cancelled before finish so its ticks stop at once rather than waiting for
     * onDestroy.
     */
    public final void exitTable() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        finish();
    }

    @Override
    public final void refreshOwnMoney() {
        // Copies ag and gold from GameKeys into myPlayer. Only langquat and dautruong refresh a
        // second field; other types update only the money text. Any exception, such as one raised
        // while myPlayer is still null, is dropped and the display stays as it was.
        try {
            this.myPlayer.money = GameKeys.getInstance().getAg();
            this.myPlayer.moneyText.setText("" + this.myPlayer.money);
            this.myPlayer.gold = GameKeys.getInstance().getGold();
            if (GameConfig.gameType == GameType.langquat) {
                this.myPlayer.updateMoneyDisplay();
            } else if (GameConfig.gameType == GameType.dautruong) {
                this.myPlayer.goldText.setText("" + this.myPlayer.gold);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the kick-out message, records the kick in GameKeys, forces the info text visible in
     * front with its own colour, then leaves the table 3 s later through KickOutRunnable.
     */
    public final void kickOut() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.showMessage(this.getString(R.string.forced_inviteout));
        // The flag is set on the shared GameKeys instance, so it outlives this activity.
        GameKeys.getInstance().wasKickedOut = true;
        this.tvTableInfo.setVisibility(View.VISIBLE);
        this.tvTableInfo.setTextColor(-1048576);
        this.tvTableInfo.bringToFront();
        this.tvTableInfo.requestLayout();
        // onDestroy clears the handler, so if the activity is destroyed within these 3 s the
        // runnable never runs.
        this.handler.postDelayed(new KickOutRunnable(this), 3000L);
    }

    /**
     * leaveBtn is made visible first and hidden again only for S1, so every other state leaves it
     * shown.
     */
    public final void updateReadyButtons() {
        this.leaveBtn.setVisibility(View.VISIBLE);
        if (this.tableState == TableState.S1) {
            this.readyButton.setVisibility(View.INVISIBLE);
            this.startButton.setVisibility(View.INVISIBLE);
            this.leaveBtn.setVisibility(View.INVISIBLE);
        } else {
            boolean allReady;
            // The ready button is offered only while the local player is not ready. bringToFront
            // keeps it above views added later, such as dealt cards.
            if (myPlayer.isReady) {
                this.readyButton.setVisibility(View.INVISIBLE);
            } else {
                this.readyButton.setVisibility(View.VISIBLE);
                this.readyButton.bringToFront();
            }

            allReady = true;
            // Each player's readyIcon mirrors its isReady flag, and the same loop folds all the
            // flags into allReady.
            for (int i = 0; i < this.players.size(); i++) {
                allReady &= ((ChanPlayer) players.get(i)).isReady;
                ((ChanPlayer) players.get(i)).readyIcon.setVisibility(((ChanPlayer) players.get(i)).isReady ? View.VISIBLE : View.INVISIBLE);
            }

            Logger.log(Log.DEBUG, "ReadyStatus", allReady ? "allReady" : "notAllReady");
            this.startButton.setVisibility(View.INVISIBLE);
            // Start is offered only when every player is ready, the local player is host, the
            // state is S0 and more than one player is seated. allReady starts true, so an empty list
            // would count as all ready, but the size check rules that out.
            if (allReady && this.myPlayer.isHost && this.tableState == TableState.S0 && this.players.size() > 1) {
                this.startButton.setVisibility(View.VISIBLE);
                this.startButton.bringToFront();
            }
        }
    }

    /**
     * s must name a player at the table, because findPlayer returns null otherwise and the card
     * lists are read at once. Only played and taken cards are removed from tableRoot here.
     */
    public final void removePlayer(String s) {
        ChanPlayer player = this.findPlayer(s);
        Iterator cardIterator = player.playedCards.iterator();

        while (cardIterator.hasNext()) {
            CardImage banner = (CardImage) cardIterator.next();
            tableRoot.removeView(banner);
        }

        cardIterator = player.takenCards.iterator();

        while (cardIterator.hasNext()) {
            CardImage banner = (CardImage) cardIterator.next();
            tableRoot.removeView(banner);
        }

        player.clearSeat();
        // For these two types the emptied seat, read from the player's seatIndex, shows its invite
        // image again.
        if (GameConfig.gameType == GameType.dautruong || GameConfig.gameType == GameType.c3gold) {
            this.seatInvites[player.seatIndex].setVisibility(View.VISIBLE);
        }

        this.players.remove(player);
    }

    /**
     * Linear scan with a case-insensitive name match. It returns the first match, or null when no
     * player matches or the list is empty.
     */
    public final ChanPlayer findPlayer(String s) {
        for (int i = 0; i < this.players.size(); i++) {
            ChanPlayer player = (ChanPlayer) this.players.get(i);
            if (player.userName.equalsIgnoreCase(s)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Plays the finish sound, queues FinishedDelayRunnable for 2 s and timeoutRunnable for 8 s,
     * redraws host marks and buttons, stops the turn countdown, and clears the message and deck
     * count.
     */
    public final void onGameFinished() {
        AnimationUtil.playSound(this, R.raw.finished);
        this.handler.postDelayed(new FinishedDelayRunnable(this), 2000);
        Iterator iterator = this.players.iterator();

        // The outer loop runs once: the inner loop walks every player, and the return ends the
        // method after the single pass.
        while (true) {
            while (iterator.hasNext()) {
                ChanPlayer p = (ChanPlayer) iterator.next();
                // Every player's host mark is set explicitly, so a player who stopped being host
                // loses the mark.
                if (p.isHost) {
                    p.showHostMark(true);
                } else {
                    p.showHostMark(false);
                }
            }
            this.updateReadyButtons();
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }

            this.showMessage("");
            this.deckText.setVisibility(View.INVISIBLE);
            // This runs 8 s after the finish, 6 s after FinishedDelayRunnable. Both are removed if
            // the activity is destroyed first.
            this.handler.postDelayed(this.timeoutRunnable, 8000);
            return;
        }
    }

    /**
     * Any running timer is cancelled before a new one is made, so only one turn countdown ticks at
     * a time.
     */
    public final void startCountdown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // 22 000 ms with a 1 000 ms interval: TurnCountDownTimer is called about once a second for
        // 22 s and is started right away.
        this.countDownTimer = new TurnCountDownTimer(this, 22000L, 1000L).start();
    }

    /**
     * Writes the text into tvTableInfo and brings it to the front. The return value is always
     * null, so callers get no dialog back.
     */
    public final MessageDialog showMessage(String message) {
        this.tvTableInfo.setText(message);
        this.tvTableInfo.bringToFront();
        this.tvTableInfo.requestLayout();
        return null;
    }

    /**
     * Scans seats 0–3 in order and returns the first free one, or −1 when all four are taken.
     */
    final int findEmptySeat() {
        for (int i = 0; i < 4; i++) {
            if (!this.seatOccupied[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The listed types open TableConfigDialog with the stake. Every other type, langquat included,
     * opens BetRangeDialog with the stake and the min/max range.
     */
    public final void showOptionsDialog() {
        if (GameConfig.gameType == GameType.dautruong || GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.fun52 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao || GameConfig.gameType == GameType.c3gold) {
            new TableConfigDialog(this, this, this.stake).show();
        } else {
            new BetRangeDialog(this, this.stake, minBet, maxBet).show();
        }
    }

    /**
     * With an empty body and no super call, the back key does nothing on this screen; leaving goes
     * through leaveBtn or exitTable.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Builds and themes the whole screen for GameConfig.gameType, creates the profile and invite
     * views for four seats, wires the buttons, and finally wakes any thread waiting on workerLock.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(Log.INFO, "Chan", "Playing Table Chan onCreate");

        // The layout is set before super.onCreate, so its views already exist while the base
        // class's onCreate runs.
        if (GameConfig.gameType != GameType.c3gold) {
            setContentView(R.layout.chan_playingtable);
        } else {
            setContentView(R.layout.chan_playingtable_gold);
        }
        super.onCreate(savedInstanceState);
        this.bitmapFont = new com.welvovex.font.BitmapFont(this);
        // layoutMetrics must exist before the profile views are placed below, since their size
        // comes from it.
        this.layoutMetrics = new TableLayoutMetrics(this);
        tableRoot = (RelativeLayout) findViewById(R.id.rootView);
        playerLayer = (RelativeLayout) findViewById(R.id.layout_player);
        // langquat skips this whole theming block and keeps the layout's own look. fun52 changes
        // only the icons and keeps the background.
        if (GameConfig.gameType != GameType.langquat) {
            if (GameConfig.gameType == GameType.dautruong) {
                tableRoot.setBackgroundResource(R.drawable.bg_xocdia_dautruong);

                ((ImageButton) findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.back_table_xd_dautruong);
                ((ImageButton) findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_xd_dautruong);
                ((ImageButton) findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.chat_table_xd_dautruong);
                ((ImageButton) findViewById(R.id.invitePlayer)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnSetting)).setVisibility(View.VISIBLE);

                // For dautruong the top info block is pinned to the left edge, then given a
                // 36-unit margin.
                RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.ttop).getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                findViewById(R.id.ttop).setLayoutParams(lp);

                setLeftMargin(findViewById(R.id.ttop), 36);
                applyTextSizeById(R.id.infoBan, baseTextSize - 5);

                setTopMargin(findViewById(R.id.btnSetting), 5);
                setRightMargin(findViewById(R.id.btnSetting), 5);

                setTopMargin(findViewById(R.id.btnShowMsg), 5);
                setRightMargin(findViewById(R.id.btnShowMsg), 5);

                setTopMargin(findViewById(R.id.btnLeaveTable), 5);
                setLeftMargin(findViewById(R.id.btnLeaveTable), 5);

                setSize(R.id.btnSetting, 30, 30);
                setSize(R.id.btnShowMsg, 30, 30);
                ((ImageView) findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.back_table_xd_dautruong);
            } else if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao) {
                tableRoot.setBackgroundResource(R.drawable.game_bg_3c);

                ((ImageButton) findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.icon_back_3c);
                ((ImageButton) findViewById(R.id.btnSetting)).setImageResource(R.drawable.icon_setting_3c);
                ((ImageButton) findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.icon_chat_3c);
                ((ImageButton) findViewById(R.id.invitePlayer)).setImageResource(R.drawable.invite_3c);
                ((ImageButton) findViewById(R.id.invitePlayer)).setVisibility(View.VISIBLE);
            } else if (GameConfig.gameType == GameType.fun52) {
                ((ImageView) findViewById(R.id.btnLeaveTable)).setImageResource(R.drawable.btn_back_52fun);
                ((ImageView) findViewById(R.id.btnSetting)).setImageResource(R.drawable.btn_setting_52fun);
                ((ImageView) findViewById(R.id.btnShowMsg)).setImageResource(R.drawable.btn_chat_52fun);
                ((ImageView) findViewById(R.id.invitePlayer)).setImageResource(R.drawable.btn_invite_52fun);
            }
        }

        // initViews runs after the theme icons are applied and before the size tweaks below.
        initViews();
        ((TextView) findViewById(R.id.chat1)).setTextSize(baseTextSize - 3);
        ((TextView) findViewById(R.id.chat2)).setTextSize(baseTextSize - 3);
        ((TextView) findViewById(R.id.chat3)).setTextSize(baseTextSize - 3);
        ((TextView) findViewById(R.id.chat4)).setTextSize(baseTextSize - 3);
        ((android.widget.RelativeLayout.LayoutParams) findViewById(R.id.chat3).getLayoutParams()).leftMargin = scaledWidth(240);
        ImageButton screenCaptureBtn = (ImageButton) findViewById(R.id.btnCaptureScreen);
        // The capture, leave, setting and invite buttons use 0.121 of the screen height; a
        // 720-pixel-high display gives (int)(87.12) = 87 pixels.
        screenCaptureBtn.getLayoutParams().width = (int) (0.121f * getDisplayMetrics().heightPixels);
        screenCaptureBtn.getLayoutParams().height = (int) (0.121f * getDisplayMetrics().heightPixels);
        screenCaptureBtn.setOnClickListener(new CaptureScreenClickListener(this));
        // infoText is first assigned here, so setTableProps and updateTableProps must not be
        // called before onCreate reaches this point.
        this.infoText = (TextView) findViewById(R.id.infoBan);
        // The two listed types keep the info text size and top margin from the layout; every other
        // type shrinks the text and sets a 3-unit top margin.
        if (GameConfig.gameType == GameType.c3gold || GameConfig.gameType == GameType.dautruong) {
        } else {
            this.infoText.setTextSize(BaseActivity.fontSize - 2.5F);
            ((android.widget.RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.ttop)).getLayoutParams()).topMargin = scale(3);
        }

        bottomPanel = (LinearLayout) findViewById(R.id.xuongu_panel);
        bottomPanel.setVisibility(View.INVISIBLE);
        // Each game type must match one of these branches to fill profileViews; a type that
        // matches none would leave nulls that are then added to playerLayer below.
        if (GameConfig.gameType == GameType.langquat || GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh || GameConfig.gameType == GameType.c3lao) {
            this.profileViews[0] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            this.profileViews[1] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            this.profileViews[2] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            this.profileViews[3] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
            ((Button) bottomPanel.findViewById(R.id.btn_tdxuong)).setTextSize(baseTextSize - 2);
            ((Button) bottomPanel.findViewById(R.id.btn_xuong)).setTextSize(baseTextSize - 2);
        } else {
            if (GameConfig.gameType == GameType.dautruong) {
                this.profileViews[0] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.circle_profileuser, null);
                this.profileViews[1] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.circle_profileuser, null);
                this.profileViews[2] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.circle_profileuser, null);
                this.profileViews[3] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.circle_profileuser, null);
                infoText.setPadding(scale(1), scale(2), scale(4), 0);
                ((TextView) findViewById(R.id.cauhinh)).setPadding(scale(1), scale(2), scale(2), scale(2));

                RelativeLayout logo = (RelativeLayout) getLayoutInflater().inflate(R.layout.game_logo, null);
                TextView tv_logo = (TextView) logo.findViewById(R.id.tv_logo);
                ImageView iv_logo = (ImageView) logo.findViewById(R.id.glogo);
                tv_logo.setText("Chắn");
                // The logo layer covers the table root.
                tableRoot.addView(logo, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                iv_logo.setVisibility(View.INVISIBLE);
                tv_logo.setTypeface(customTypeface);
                tv_logo.setTextColor(Color.parseColor("#f46221"));
                ViewHelper.setAlpha(tv_logo, .4f);
                tv_logo.setTextSize(BaseActivity.fontSize + 18f);

                ((Button) bottomPanel.findViewById(R.id.btn_tdxuong)).setBackgroundResource(R.drawable.btn1_dautruong);
                ((Button) bottomPanel.findViewById(R.id.btn_xuong)).setBackgroundResource(R.drawable.btn1_dautruong);
                ((Button) bottomPanel.findViewById(R.id.btn_xuong)).setTextColor(Color.parseColor("#ffffff"));
                ((Button) bottomPanel.findViewById(R.id.btn_tdxuong)).setTextColor(Color.parseColor("#ffffff"));

                ((Button) bottomPanel.findViewById(R.id.btn_tdxuong)).setTextSize(BaseActivity.fontSize + 1);
                ((Button) bottomPanel.findViewById(R.id.btn_xuong)).setTextSize(BaseActivity.fontSize + 1);

                setSize((Button) bottomPanel.findViewById(R.id.btn_xuong), 90, 28);
                setSize((Button) bottomPanel.findViewById(R.id.btn_tdxuong), 90, 28);
            } else if (GameConfig.gameType == GameType.fun52) {
                this.profileViews[0] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                this.profileViews[1] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                this.profileViews[2] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                this.profileViews[3] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                ((Button) bottomPanel.findViewById(R.id.btn_tdxuong)).setTextSize(baseTextSize - 2);
                ((Button) bottomPanel.findViewById(R.id.btn_xuong)).setTextSize(baseTextSize - 2);
            }
            else if (GameConfig.gameType == GameType.c3gold) {
                // c3gold shows layout_top at 120×40 and draws the control backgrounds itself,
                // clearing the container backgrounds.
                findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                setSize(R.id.layout_top, 120, 40);
                findViewById(R.id.layout_control_top).setBackgroundResource(0);
                ((ImageView) findViewById(R.id.btnShowMsg)).setBackgroundResource(R.drawable.c3gold_chat_xocdia);
                ((ImageView) findViewById(R.id.btnSetting)).setBackgroundResource(R.drawable.c3gold_setting_xocdia);
                ((ImageView) findViewById(R.id.btnLeaveTable)).setBackgroundResource(R.drawable.c3gold_back_xocdia);

                findViewById(R.id.layout_top).setBackgroundResource(0);
                findViewById(R.id.infoBan).setBackgroundResource(R.drawable.c3gold_bg_info_table);
                findViewById(R.id.infoBan).setVisibility(View.VISIBLE);

                setLeftMargin(findViewById(R.id.layout_top), 2);
                setTopMargin(findViewById(R.id.layout_top), 2);

                setRightMargin(findViewById(R.id.layout_control_top), 2);
                setTopMargin(findViewById(R.id.layout_control_top), 2);

                setSize(findViewById(R.id.layout_control_top), 66, 40);
                setSize(findViewById(R.id.btnLeaveTable), 30, 30);
                setSize(findViewById(R.id.btnShowMsg), 30, 30);
                setSize(findViewById(R.id.btnSetting), 30, 30);
                setSize(findViewById(R.id.infoBan), 66, 30);

                this.profileViews[0] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                this.profileViews[1] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                this.profileViews[2] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                this.profileViews[3] = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.tala_profileuser, null);
                ((Button) bottomPanel.findViewById(R.id.btn_tdxuong)).setTextSize(baseTextSize - 2);
                ((Button) bottomPanel.findViewById(R.id.btn_xuong)).setTextSize(baseTextSize - 2);
                tableRoot.setBackgroundResource(R.drawable.c3gold_bg_xocdia_table);

                infoText.setTextSize(BaseActivity.fontSize - 3.5f);
            }
        }

        // Profile corners: seat 0 at the bottom left, seat 1 on the right edge 100 units down,
        // seat 2 at the top 255 scaled units from the left, seat 3 on the left edge 100 units
        // down.
        android.widget.RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams(layoutMetrics.profileWidth, layoutMetrics.profileHeight);
        param.leftMargin = scale(0);
        param.topMargin = screenHeight - layoutMetrics.profileHeight;
        playerLayer.addView(this.profileViews[0], param);
        param = new android.widget.RelativeLayout.LayoutParams(layoutMetrics.profileWidth, layoutMetrics.profileHeight);
        param.leftMargin = screenWidth - layoutMetrics.profileWidth;
        param.topMargin = scale(100);
        playerLayer.addView(this.profileViews[1], param);
        param = new android.widget.RelativeLayout.LayoutParams(layoutMetrics.profileWidth, layoutMetrics.profileHeight);
        param.leftMargin = scaledWidth(255);
        param.topMargin = 0;
        playerLayer.addView(this.profileViews[2], param);
        param = new android.widget.RelativeLayout.LayoutParams(layoutMetrics.profileWidth, layoutMetrics.profileHeight);
        param.leftMargin = 0;
        param.topMargin = scale(100);
        playerLayer.addView(this.profileViews[3], param);
        // Each 35-unit invite image sits just inside its seat's profile corner, in the same seat
        // order as profileViews.
        this.seatInvites[0] = new ImageView(this);
        param = new android.widget.RelativeLayout.LayoutParams(scale(35), scale(35));
        param.leftMargin = scale(35);
        param.topMargin = screenHeight - layoutMetrics.profileHeight;
        playerLayer.addView(this.seatInvites[0], param);
        this.seatInvites[1] = new ImageView(this);
        param = new android.widget.RelativeLayout.LayoutParams(scale(35), scale(35));
        param.leftMargin = (screenWidth - layoutMetrics.profileWidth) + scaledWidth(7);
        param.topMargin = scale(115);
        playerLayer.addView(this.seatInvites[1], param);
        this.seatInvites[2] = new ImageView(this);
        param = new android.widget.RelativeLayout.LayoutParams(scale(35), scale(35));
        param.leftMargin = scaledWidth(255);
        param.topMargin = scale(10);
        playerLayer.addView(this.seatInvites[2], param);
        this.seatInvites[3] = new ImageView(this);
        param = new android.widget.RelativeLayout.LayoutParams(scale(35), scale(35));
        param.leftMargin = scaledWidth(15);
        param.topMargin = scale(115);
        playerLayer.addView(this.seatInvites[3], param);
        // Only dautruong shows the invites from the start; other types hide them until seatPlayers
        // or removePlayer shows them. Every invite opens the same InviteClickListener.
        ImageView[] invites = this.seatInvites;
        for (ImageView seatInvite : invites) {
            if (GameConfig.gameType == GameType.dautruong) {
                seatInvite.setImageResource(R.drawable.icon_invite_xd_dautruong);
                seatInvite.setVisibility(View.VISIBLE);
            } else {
                if(GameConfig.gameType == GameType.c3gold){
                    seatInvite.setImageResource(R.drawable.c3gold_invite_xocdia);
                }
                seatInvite.setVisibility(View.INVISIBLE);
            }

            seatInvite.setOnClickListener(new InviteClickListener(this));
        }

        RelativeLayout[] profiles = this.profileViews;
        for (RelativeLayout profileView : profiles) {
            applyTextSize(profileView, baseTextSize - 5);
        }
        tvTableInfo = (TextView) findViewById(R.id.tv_table_info);
        tvTableInfo.setTextSize(baseTextSize - 3);
        deckText = (TextView) findViewById(R.id.deckCard);
        deckText.setVisibility(View.INVISIBLE);
        // The deck counter is a square whose side is 0.18 of the screen height.
        deckText.getLayoutParams().width = (int) (0.18f * getDisplayMetrics().heightPixels);
        deckText.getLayoutParams().height = deckText.getLayoutParams().width;
        deckText.setTextSize(baseTextSize * 1.5f);

        leaveBtn = (ImageButton) findViewById(R.id.btnLeaveTable);
        // The single & evaluates both comparisons, which gives the same result here as && would.
        if (GameConfig.gameType != GameType.c3gold & GameConfig.gameType != GameType.dautruong) {
            leaveBtn.getLayoutParams().width = (int) (0.121f * getDisplayMetrics().heightPixels);
            leaveBtn.getLayoutParams().height = (int) (0.121f * getDisplayMetrics().heightPixels);
        }
        leaveBtn.setVisibility(View.INVISIBLE);
        leaveBtn.setOnClickListener(new LeaveTableClickListener(this));
        // The leave button starts hidden; DelayedInitRunnable runs 2 s later, and
        // updateReadyButtons or setViewingState can show it.
        this.handler.postDelayed(new DelayedInitRunnable(this), 2000);
        LinearLayout bgCUOCU = (LinearLayout) this.bottomPanel.findViewById(R.id.bg_cuocu);
        bgCUOCU.getLayoutParams().width = (int) (0.44f * getDisplayMetrics().widthPixels);

        ((TextView) this.bottomPanel.findViewById(R.id.tv_cuocu)).setTextSize(baseTextSize - 2);
        ((TextView) this.bottomPanel.findViewById(R.id.tvdanhsachcuocu)).setTextSize(baseTextSize - 2);

        // n is the same 0.121·height size used for the other top buttons. c3gold and dautruong
        // keep their earlier setSize values.
        final int n = (int) (0.121f * getDisplayMetrics().heightPixels);
        ImageButton settingBtn = (ImageButton) findViewById(R.id.btnSetting);
        if (GameConfig.gameType != GameType.c3gold && GameConfig.gameType != GameType.dautruong) {
            settingBtn.getLayoutParams().width = n;
            settingBtn.getLayoutParams().height = n;
        }

        settingBtn.setOnClickListener(new SettingClickListener(this));
        this.inviteButton = (ImageButton) this.findViewById(R.id.invitePlayer);
        // invitePlayer may be absent from the layout, so it is sized and wired only when found.
        if (this.inviteButton != null) {
            if (GameConfig.gameType != GameType.c3gold) {
                this.inviteButton.getLayoutParams().width = (int) (0.121f * getDisplayMetrics().heightPixels);
                this.inviteButton.getLayoutParams().height = (int) (0.121f * getDisplayMetrics().heightPixels);
            }
            this.inviteButton.setOnClickListener(new InviteClickListener(this));
        }


        this.readyButton = (Button) this.findViewById(R.id.btnReadyGame);
        this.readyButton.setVisibility(View.INVISIBLE);
        // Ready and start are square, 0.177 of the screen height, and start hidden until
        // updateReadyButtons decides.
        this.readyButton.getLayoutParams().width = (int) (0.177f * getDisplayMetrics().heightPixels);
        this.readyButton.getLayoutParams().height = (int) (0.177f * getDisplayMetrics().heightPixels);
        this.readyButton.setOnClickListener(new ReadyClickListener(this));

        this.startButton = (Button) this.findViewById(R.id.btnStartGame);
        this.startButton.setVisibility(View.INVISIBLE);
        this.startButton.getLayoutParams().width = (int) (0.177f * getDisplayMetrics().heightPixels);
        this.startButton.getLayoutParams().height = (int) (0.177f * getDisplayMetrics().heightPixels);
        this.startButton.setOnClickListener(new StartClickListener(this));

        // The topbar is 0.2 of the height for c3gold and 0.121 for every other type.
        RelativeLayout topbar = (RelativeLayout) this.findViewById(R.id.topbar);
        if (GameConfig.gameType != GameType.c3gold) {
            topbar.getLayoutParams().height = (int) (0.121f * getDisplayMetrics().heightPixels);
        } else {
            topbar.getLayoutParams().height = (int) (0.2f * getDisplayMetrics().heightPixels);
        }
        BaseActivity.scaleTextSize((float) topbar.getLayoutParams().height * 0.3f);
        this.chatLayer = (RelativeLayout) this.findViewById(R.id.layer_chats);

        // Only c3 and c3kh get this styling; c3lao, though themed earlier with them, keeps the
        // layout's buttons here.
        if (GameConfig.gameType == GameType.c3 || GameConfig.gameType == GameType.c3kh) {
            setSize(findViewById(R.id.btnLeaveTable), 50, 42);
            setSize(findViewById(R.id.btnSetting), 50, 42);
            setSize(findViewById(R.id.btnShowMsg), 50, 42);
            setSize(findViewById(R.id.invitePlayer), 50, 42);
            readyButton.setBackgroundResource(R.drawable.sansang_bd_3c);
            readyButton.setText(getString(R.string.c3_game_txt_sansang));
            readyButton.setTextColor(Color.BLACK);
            setSize(readyButton, 100, 35);
            applyTextSize(readyButton, baseTextSize + 2);

            startButton.setBackgroundResource(R.drawable.sansang_bd_3c);
            startButton.setText(getString(R.string.c3_game_txt_batdau));
            startButton.setTextColor(Color.BLACK);
            setSize(startButton, 100, 35);
            applyTextSize(startButton, baseTextSize + 2);

            ((Button) findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnChiubai)).setText("Chíu");
            ((Button) findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnChiubai), 100, 35);
            applyTextSize(findViewById(R.id.btnChiubai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnDanhbai), 100, 35);
            applyTextSize(findViewById(R.id.btnDanhbai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnAnbai)).setText("Ăn");
            ((Button) findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnAnbai), 100, 35);
            applyTextSize(findViewById(R.id.btnAnbai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnDuoibai)).setText("Dưới");
            ((Button) findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnDuoibai), 100, 35);
            applyTextSize(findViewById(R.id.btnDuoibai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.btn_danh_3c);
            ((Button) findViewById(R.id.btnBocbai)).setText("Bốc");
            ((Button) findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnBocbai), 100, 35);
            applyTextSize(findViewById(R.id.btnBocbai), baseTextSize + 2);
        }

        else if (GameConfig.gameType == GameType.dautruong) {
            // dautruong uses the same five action button labels and sizes as c3, with its own
            // background, and gives ready and start a 50×50 image instead of text.
            setSize(R.id.btnLeaveTable, 110, 30);
            applyTextSize(findViewById(R.id.infoBan), baseTextSize - 8);
            applyTextSize(findViewById(R.id.cauhinh), baseTextSize - 8.5f);
            ((Button) findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.btn2_dautruong);
            ((Button) findViewById(R.id.btnChiubai)).setText("Chíu");
            ((Button) findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnChiubai), 100, 35);
            applyTextSize(findViewById(R.id.btnChiubai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.btn2_dautruong);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnDanhbai), 100, 35);
            applyTextSize(findViewById(R.id.btnDanhbai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.btn2_dautruong);
            ((Button) findViewById(R.id.btnAnbai)).setText("Ăn");
            ((Button) findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnAnbai), 100, 35);
            applyTextSize(findViewById(R.id.btnAnbai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.btn2_dautruong);
            ((Button) findViewById(R.id.btnDuoibai)).setText("Dưới");
            ((Button) findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnDuoibai), 100, 35);
            applyTextSize(findViewById(R.id.btnDuoibai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.btn2_dautruong);
            ((Button) findViewById(R.id.btnBocbai)).setText("Bốc");
            ((Button) findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnBocbai), 100, 35);
            applyTextSize(findViewById(R.id.btnBocbai), baseTextSize + 2);

            readyButton.setBackgroundResource(R.drawable.button_sansang);
            setSize(readyButton, 50, 50);

            startButton.setBackgroundResource(R.drawable.button_sansang);
            setSize(startButton, 50, 50);
        }
        else if (GameConfig.gameType == GameType.c3gold) {
            ((Button) findViewById(R.id.btnChiubai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnChiubai)).setText("Chíu");
            ((Button) findViewById(R.id.btnChiubai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnChiubai), 100, 35);
            applyTextSize(findViewById(R.id.btnChiubai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnDanhbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnDanhbai)).setText("Đánh");
            ((Button) findViewById(R.id.btnDanhbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnDanhbai), 100, 35);
            applyTextSize(findViewById(R.id.btnDanhbai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnAnbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnAnbai)).setText("Ăn");
            ((Button) findViewById(R.id.btnAnbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnAnbai), 100, 35);
            applyTextSize(findViewById(R.id.btnAnbai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnDuoibai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnDuoibai)).setText("Dưới");
            ((Button) findViewById(R.id.btnDuoibai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnDuoibai), 100, 35);
            applyTextSize(findViewById(R.id.btnDuoibai), baseTextSize + 2);

            ((Button) findViewById(R.id.btnBocbai)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
            ((Button) findViewById(R.id.btnBocbai)).setText("Bốc");
            ((Button) findViewById(R.id.btnBocbai)).setTextColor(Color.WHITE);
            setSize(findViewById(R.id.btnBocbai), 100, 35);
            applyTextSize(findViewById(R.id.btnBocbai), baseTextSize + 2);
        }

        // Every seat starts free, so findEmptySeat returns 0 until something marks seats taken.
        for (int j = 0; j < 4; j++) {
            seatOccupied[j] = false;
        }

        // notifyAll comes last, so any thread waiting on workerLock resumes only after every view
        // and field above is set.
        synchronized (workerLock) {
            Logger.log(Log.INFO, "Chan", "PLAYINGTABLE wake the worker thread up");
            workerLock.notifyAll();
        }

    }

    @Override
    protected void onDestroy() {
        Logger.log(Log.INFO, "Chan", "Playing Table Chan onDestroy");
        // PendingTableTask.release is called with this activity, matching the PendingTableTask the
        // constructor created with it.
        PendingTableTask.release(this);
        // The turn countdown and the posted tasks end with the screen.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // A null token removes every pending message and runnable on this handler, including the
        // kick-out, finish, post-game and delayed-init tasks posted above.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Logger.log(Log.INFO, "Chan", "Playing Table Chan onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        Logger.log(Log.INFO, "Chan", "Playing Table Chan onStop");
        super.onStop();
    }
}
