/*
 * Runs the Mậu Binh table screen: it registers as SocketClient's table listener, posts every
 * server line to the UI thread and dispatches it by evt in handleEvent. Seats are tracked by
 * player name in arrays indexed by seat number, and a null name marks a free seat. A deal stores a
 * PlayerHand in GameSession and lays the own cards out through CardLayoutBuilder and placeCards,
 * which PlayerHand.resetCards calls again. The results uncover each other seat's cards and show
 * every seat's points, or show a whole-hand banner for that seat.
 */
package com.brilalia.game.binh;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.logic.Card;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameSession;
import com.brilalia.network.SocketClient;
import com.brilalia.util.AnimationUtil;
import com.brilalia.util.CardImageView;
import com.brilalia.util.CardLayoutBuilder;
import com.brilalia.util.CodeUtil;
import com.common.log.Logger;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Mậu Binh table (game 8004). The own 13 cards lie in three rows (chi 1 and chi 2 of five
 * cards, chi 3 of three), swapped with "Đổi chi" and submitted with "So bài"; the other players sit
 * at seats 5 (left), 8 (top) and 11 (right), their cards covered until the results show them.
 */
public class PlayingTableBinh extends BaseActivity implements SocketClient.TableEvents {
    /** The own seat; the seats lie three apart, clockwise. */
    static final int OWN_SEAT = 2;
    /**
     * Seat numbers index the 12-slot arrays below directly. The order matters, since deal pairs
     * SEATS[1..3] with the covers and banners of seats 5, 8 and 11.
     */
    private static final int[] SEATS = {OWN_SEAT, 5, 8, 11};
    /** How long a seat's result takes to show (ms). */
    private static final int RESULT_TIME = 600;
    /** The design sizes of a card at the other seats, and of their rows' step. */
    private static final int SEAT_CARD = 16;
    private static final int SEAT_ROW = 12;

    Button actionButton;
    Button swapButton;
    private Button readyButton;
    /** The hand was submitted and not taken back since. */
    boolean arranged;
    public ViewGroup cardContainer;
    public CardImageView[] cardViews = new CardImageView[0];
    /** Each card's laid-out x in the hand (px). */
    public int[] cardX = new int[0];
    View seat5Overlay;
    View seat8Overlay;
    View seat11Overlay;
    ImageView seat5Banner;
    ImageView seat8Banner;
    ImageView seat11Banner;
    /** The points of the last round, by seat. */
    int[] seatPoints = new int[12];
    /**
     * A null name marks a free seat; seatOf(null) finds the first one, and an ltable frees it
     * again.
     */
    private final String[] seatNames = new String[12];
    private final TextView[] seatInfos = new TextView[12];
    private final TextView[] seatResults = new TextView[12];
    private final ViewGroup[] seatCards = new ViewGroup[12];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binh_playingtable);
        // The screen size goes to ScreenDimens before any of its sizes are read in deal.
        ScreenDimens.setScreenSize(screenWidth, screenHeight);
        actionButton = (Button) findViewById(R.id.binh_action);
        swapButton = (Button) findViewById(R.id.binh_swap);
        readyButton = (Button) findViewById(R.id.binh_ready);
        cardContainer = (ViewGroup) findViewById(R.id.binh_cards);
        seat5Overlay = findViewById(R.id.seat5_overlay);
        seat8Overlay = findViewById(R.id.seat8_overlay);
        seat11Overlay = findViewById(R.id.seat11_overlay);
        seat5Banner = (ImageView) findViewById(R.id.seat5_banner);
        seat8Banner = (ImageView) findViewById(R.id.seat8_banner);
        seat11Banner = (ImageView) findViewById(R.id.seat11_banner);
        // Each seat's views are found by resource name, "seat" plus the number plus _info, _points
        // or _cards, so the layout needs them for every number in SEATS.
        for (int seat : SEATS) {
            seatInfos[seat] = (TextView) seatView(seat, "info");
            seatResults[seat] = (TextView) seatView(seat, "points");
            seatCards[seat] = (ViewGroup) seatView(seat, "cards");
        }
        actionButton.setOnClickListener(new DealRearrangeListener(this));
        swapButton.setOnClickListener(new SwapHandListener(this));
        readyButton.setOnClickListener(new ReadyClickListener());
        findViewById(R.id.binh_leave).setOnClickListener(new LeaveClickListener(this));
        // The own seat is named and shown from GameSession before any server event arrives.
        seatNames[OWN_SEAT] = GameSession.getInstance().getUsername();
        showSeat(OWN_SEAT, GameSession.getInstance().getAg());
        // Registered last, once every view field is set, because handleEvent reads them.
        SocketClient.setTableEvents(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it is still this screen, so a listener set by a newer table screen
        // stays.
        if (SocketClient.tableEvents == this) {
            SocketClient.tableEvents = null;
        }
        // The hand dealt at this table is dropped from the shared session along with the screen.
        GameSession.getInstance().hands.remove(GameKeys.PLAYER);
        super.onDestroy();
    }

    /** A server line, on the reader thread. */
    @Override
    public void onEvent(String line) {
        // Views may only be touched on the UI thread, so the line is handed there inside a
        // TableEventTask.
        runOnUiThread(new TableEventTask(this, line));
    }

    /**
     * The table's events: jtable (a player sits), ltable (leaves), rtable (ready), lc (the own 13
     * cards), sobai (a player submitted the hand), finish (the results).
     */
    void handleEvent(String line) {
        try {
            JSONObject event = new JSONObject(line);
            // A line without evt matches no branch and is ignored.
            String evt = event.optString("evt");
            if (evt.equals("jtable")) {
                JSONObject player = event.getJSONObject("data");
                // A returning player keeps its seat; otherwise the first free seat in SEATS order
                // is taken. With all four seats named, seatOf(null) is -1 and the join is not
                // shown.
                int seat = seatOf(player.getString("N"));
                if (seat < 0) {
                    seat = seatOf(null);
                }
                if (seat > 0) {
                    seatNames[seat] = player.getString("N");
                    showSeat(seat, player.optInt("AG"));
                }
            } else if (evt.equals("ltable")) {
                int seat = seatOf(event.getString("Name"));
                // The own name leaving closes the screen; any other seat is freed and its text and
                // result are cleared.
                if (seat == OWN_SEAT) {
                    finish();
                } else if (seat > 0) {
                    seatNames[seat] = null;
                    seatInfos[seat].setText("");
                    seatResults[seat].setVisibility(View.INVISIBLE);
                }
            } else if (evt.equals("rtable")) {
                int seat = seatOf(event.getString("Name"));
                // Own ready also hides the ready button; every seated player, the own one
                // included, gets the ready label in white.
                if (seat == OWN_SEAT) {
                    readyButton.setVisibility(View.INVISIBLE);
                }
                if (seat > 0) {
                    seatResults[seat].setText(R.string.binh_ready);
                    seatResults[seat].setTextColor(Color.WHITE);
                    seatResults[seat].setVisibility(View.VISIBLE);
                }
            } else if (evt.equals("lc")) {
                deal(event.getJSONArray("Arr"));
            } else if (evt.equals("sobai") && seatOf(event.getString("Name")) == OWN_SEAT) {
                actionButton.setText(R.string.c3_binh_xeplai);
            } else if (evt.equals("finish")) {
                showResults(event.getJSONArray("data"));
            }
        } catch (JSONException e) {
            // An unreadable or incomplete line is logged and dropped; any changes made before the
            // failing field stay.
            Logger.log(Log.WARN, "binh", "unreadable event " + line + ": " + e.getMessage());
        }
    }

    /** The seat of that player (null: a free seat), or -1. */
    private int seatOf(String name) {
        for (int seat : SEATS) {
            // A null name matches an empty seat, and any other name matches only an equal one.
            if (name == null ? seatNames[seat] == null : name.equals(seatNames[seat])) {
                return seat;
            }
        }
        return -1;
    }

    private View seatView(int seat, String part) {
        // getIdentifier resolves the id by its resource name in this package.
        return findViewById(getResources().getIdentifier("seat" + seat + "_" + part, "id", getPackageName()));
    }

    private void showSeat(int seat, int money) {
        seatInfos[seat].setText(seatNames[seat] + "\n" + CodeUtil.formatMoney(money));
    }

    /** The own 13 cards: the hand laid out for arranging; the others' cards covered. */
    private void deal(JSONArray codes) throws JSONException {
        List<Card> cards = new ArrayList<Card>();
        for (int i = 0; i < codes.length(); i++) {
            cards.add(Card.fromCode(codes.getInt(i)));
        }
        // Replaces any earlier hand under GameKeys.PLAYER; onDestroy removes it.
        GameSession.getInstance().hands.put(GameKeys.PLAYER, new PlayerHand(this, cards));
        // A new deal starts unsubmitted.
        arranged = false;
        readyButton.setVisibility(View.INVISIBLE);
        View[] covers = {seat5Overlay, seat8Overlay, seat11Overlay};
        View[] banners = {seat5Banner, seat8Banner, seat11Banner};
        for (int seat : SEATS) {
            seatResults[seat].setVisibility(View.INVISIBLE);
        }
        // Index i pairs with SEATS[i + 1]: 0 with seat 5, 1 with seat 8, 2 with seat 11. A cover
        // shows only where someone sits, and the last round's banners and cards are removed.
        for (int i = 0; i < covers.length; i++) {
            int seat = SEATS[i + 1];
            covers[i].setVisibility(seatNames[seat] == null ? View.INVISIBLE : View.VISIBLE);
            banners[i].setVisibility(View.GONE);
            seatCards[seat].removeAllViews();
        }
        cardContainer.removeAllViews();
        cardViews = newCardViews(cards);
        CardLayoutBuilder.builder().layout(cardViews, cardContainer, false, false, ScreenDimens.getIconSize(45),
                ScreenDimens.getLargeSize(170), ScreenDimens.getSmallIconSize(45), ScreenDimens.getTopOffset(150),
                ScreenDimens.getTopOffset(150), ScreenDimens.getMediumSize(50));
        // Reads the left margins of the views just laid out, so it has to run after the layout.
        updateCardPositions();
        placeCards(cardViews);
    }

    private CardImageView[] newCardViews(List<Card> cards) {
        CardImageView[] views = new CardImageView[cards.size()];
        for (int i = 0; i < views.length; i++) {
            views[i] = new CardImageView(this);
            views[i].setImageResource(cards.get(i).getImageResId());
        }
        return views;
    }

    /** Records each card's place in the hand after a layout. */
    void updateCardPositions() {
        cardX = new int[cardViews.length];
        for (int i = 0; i < cardViews.length; i++) {
            // Each card view's params must be margin params, or the cast fails.
            cardX[i] = ((ViewGroup.MarginLayoutParams) cardViews[i].getLayoutParams()).leftMargin;
        }
    }

    /** Shows the laid-out hand open for arranging: So bài and Đổi chi offered, the rows spread. */
    void placeCards(CardImageView[] views) {
        // The given views become the current hand; resetCards passes the existing ones back in.
        cardViews = views;
        actionButton.setText(R.string.c3_binh_sobai);
        actionButton.setVisibility(View.VISIBLE);
        swapButton.setVisibility(View.VISIBLE);
        AnimationUtil.animate(this, 1);
    }

    /** The hand was submitted: no swapping until it is taken back; the server's sobai offers Xếp lại. */
    void onFirstArrange() {
        swapButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The results, one entry a player: N, P points, AG money after the round, SH 1 when the player
     * won all three chi (thắng sập hầm), -1 when it lost them all, ArrCard the other players' 13 cards.
     */
    private void showResults(JSONArray results) throws JSONException {
        // Arranging ends for everyone; only the ready button stays for the next round.
        actionButton.setVisibility(View.INVISIBLE);
        swapButton.setVisibility(View.INVISIBLE);
        readyButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            int seat = seatOf(result.getString("N"));
            // Results for names not seated here are skipped.
            if (seat < 0) {
                continue;
            }
            seatPoints[seat] = result.getInt("P");
            showSeat(seat, result.getInt("AG"));
            if (seat == OWN_SEAT) {
                // The own money is also stored in the session, and the own box holds no cards, so
                // the loop moves on once its points show.
                GameSession.getInstance().setAg(result.getInt("AG"));
                showSeatResult(seat, seatPoints[seat], RESULT_TIME, getSeatPosition(seat));
                continue;
            }
            // The other seat's 13 cards are rebuilt from their codes and laid into the seat's card
            // box at the small seat sizes.
            List<Card> cards = new ArrayList<Card>();
            JSONArray codes = result.getJSONArray("ArrCard");
            for (int c = 0; c < codes.length(); c++) {
                cards.add(Card.fromCode(codes.getInt(c)));
            }
            CardLayoutBuilder.builder().layout(newCardViews(cards), seatCards[seat], false, false, scale(SEAT_CARD), 0,
                    scale(SEAT_ROW), 0, 0, scale(SEAT_CARD));
            // A nonzero SH posts the seat's win or lose banner instead of uncovering the seat and
            // showing its points here; the banner runnable gets the seat and RESULT_TIME.
            int allThree = result.optInt("SH");
            if (allThree != 0) {
                getHandler().post(banner(seat, allThree > 0));
            } else {
                (seat == 5 ? seat5Overlay : seat == 8 ? seat8Overlay : seat11Overlay).setVisibility(View.INVISIBLE);
                showSeatResult(seat, seatPoints[seat], RESULT_TIME, getSeatPosition(seat));
            }
        }
    }

    private Runnable banner(int seat, boolean won) {
        if (seat == 5) {
            return won ? new WinBannerSeat5(this, seat, RESULT_TIME) : new LoseBannerSeat5(this, seat, RESULT_TIME);
        }
        if (seat == 8) {
            return won ? new WinBannerSeat8(this, seat, RESULT_TIME) : new LoseBannerSeat8(this, seat, RESULT_TIME);
        }
        // Seats other than 5 and 8 fall through to the seat 11 banners.
        return won ? new WinBannerSeat11(this, seat, RESULT_TIME) : new LoseBannerSeat11(this, seat, RESULT_TIME);
    }

    /** Shows a seat's points at pos in its box, fading in for duration ms. */
    void showSeatResult(int seat, int points, int duration, Point pos) {
        TextView result = seatResults[seat];
        // Positive points get a plus sign: 3 shows +3 chi, 0 shows 0 chi, -2 shows -2 chi; 0 and
        // above are yellow, and below 0 a light red.
        result.setText((points > 0 ? "+" : "") + points + " chi");
        result.setTextColor(points >= 0 ? Color.YELLOW : Color.rgb(255, 90, 90));
        ViewHelper.setX(result, pos.x);
        ViewHelper.setY(result, pos.y);
        result.setVisibility(View.VISIBLE);
        // Fades in from fully transparent to opaque over duration ms.
        ObjectAnimator.ofFloat(result, "alpha", 0f, 1f).setDuration(duration).start();
    }

    /**
     * Where a seat's result shows in its box (px): under the seat's cards; the own box holds no cards.
     * The other seats' boxes are alike.
     */
    static Point getSeatPosition(int seat) {
        // The y is scaled from design units, 30 for the own box and 80 for the others, whose cards
        // sit above; x is always 0.
        return new Point(0, scale(seat == OWN_SEAT ? 30 : 80));
    }
}
