/*
 * Holds the device player's side of a Tala table: the hand as CardImage views, the turn flags that
 * decide which buttons show, and the gold and money texts. Cards arrive through deal, draw and
 * take, which all go through addToHand. There the card is added, layoutHand assigns every slot and
 * x position, and the new card flies in from its start point. takeFromHand reads a card's place
 * before removing it and closing the gap. arrange sorts the hand into runs, then same-rank sets,
 * then the rest. After mustDraw, mustDiscard or offered change, showControls brings the buttons
 * and marks up to date.
 */
package com.brilalia.game.tala;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameSession;
import com.brilalia.logic.GameType;
import com.brilalia.ui.dialogs.CircularCountdownView;
import com.brilalia.util.CodeUtil;
import com.nineoldandroids.view.ViewHelper;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The player of this device: its hand face up at the bottom (a tap raises a card to choose it),
 * the play buttons, the deck to draw from and the card it may take, and the host's start ring.
 */
final class OwnPlayer extends TalaPlayer {
    boolean viewing;
    int gold;
    TextView goldText;
    /** x of each hand slot. */
    float[] cardPositions = new float[0];
    final CircularCountdownView countdown;
    final List<CardImage> hand = new ArrayList<CardImage>();
    /** The turn has come: draw from the deck or take the offered card. */
    boolean mustDraw;
    /** Drawn or taken: discard, lay down or send. */
    boolean mustDiscard;
    /** The last discard, which this player may take. */
    CardImage offered;

    OwnPlayer(PlayingTableTala table, String name, int money, int lq, int vip, boolean ready,
            int avatarIndex, String url, String ipAddress) {
        super(table, name, money, lq, vip, ready, avatarIndex, url, ipAddress);
        // The gold balance is read once from GameSession here, and goldText shows this copy.
        gold = GameSession.getInstance().getGold();
        int size = BaseActivity.scale(25);
        countdown = new CircularCountdownView(table, 20, size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // The countdown ring is centred horizontally, scale(35) below the middle of the screen,
        // and is added in the stopped state.
        params.leftMargin = (BaseActivity.screenWidth - size) / 2;
        params.topMargin = BaseActivity.screenHeight / 2 + BaseActivity.scale(35);
        table.rootLayout.addView(countdown, params);
        countdown.stop();
        // The play buttons and the deck are wired once here, each to a listener that holds this
        // player.
        table.findViewById(R.id.btnDanhbai).setOnClickListener(new DiscardClickListener(this));
        table.findViewById(R.id.btnXepbai).setOnClickListener(new ArrangeClickListener(this));
        table.findViewById(R.id.btnHabai).setOnClickListener(new LayDownClickListener(this));
        table.findViewById(R.id.btnGuibai).setOnClickListener(new SendCardClickListener(this));
        table.findViewById(R.id.deckCardBg).setOnClickListener(new DrawCardClickListener(this));
    }

    @Override
    void takeSeat(int seat) {
        super.takeSeat(seat);
        // The gold text is looked up in profile after the base seating has run.
        goldText = (TextView) profile.findViewById(R.id.tala_goldtext);
        goldText.setText(CodeUtil.formatMoney(gold));
        // Gold shows only in the dautruong game type. Elsewhere the view is GONE and takes no
        // space.
        goldText.setVisibility(GameConfig.gameType == GameType.dautruong ? View.VISIBLE : View.GONE);
    }

    void updateMoneyText() {
        moneyText.setText(CodeUtil.formatMoney(money));
    }

    // ----- the hand -----

    private int cardHeightOwn() {
        // For example, a seat width of 80 px gives own cards 110 px tall.
        return (int) (1.375F * table.seatWidth());
    }

    /** Puts each hand card in its slot, right of the own profile, as many as fit before the buttons. */
    void layoutHand() {
        int width = table.seatWidth();
        // The hand row sits scale(4) above the bottom edge. A raised card rises offsetY, a quarter
        // of a card height.
        table.tableY = BaseActivity.screenHeight - cardHeightOwn() - BaseActivity.scale(4);
        table.offsetY = cardHeightOwn() / 4;
        int left = BaseActivity.scale(101);
        // room is the span that the last card's left edge may move into, with scale(215) kept free
        // on the right for the buttons.
        int room = BaseActivity.screenWidth - BaseActivity.scale(215) - left - width;
        int n = hand.size();
        // Cards sit three quarters of a width apart unless that would overrun room. With left 101,
        // room 884 and width 80, ten cards step 60, and twenty step 884 / 19 = 46. One card, or
        // none, needs no step.
        int step = n > 1 ? Math.min(width * 3 / 4, room / (n - 1)) : 0;
        cardPositions = new float[n];
        for (int i = 0; i < n; i++) {
            CardImage card = hand.get(i);
            card.slot = i;
            cardPositions[i] = left + i * step;
            // Bringing each card to the front in slot order makes each card overlap the one before
            // it.
            card.bringToFront();
            table.slideCard(card, 150);
        }
    }

    private void addToHand(int code, int[] from, int delay, boolean taken) {
        CardImage card = new CardImage(table, code);
        int width = table.seatWidth();
        table.rootLayout.addView(card, new RelativeLayout.LayoutParams(width, cardHeightOwn()));
        hand.add(card);
        cards.add(card);
        card.setOnClickListener(new CardClickListener(this));
        // A taken card gets markTaken's mark, sized like the own cards.
        if (taken) {
            markTaken(card, width, cardHeightOwn());
        }
        // layoutHand must run before the target is read, because it sets the new card's slot and
        // every x position. The card is then placed at its target but hidden, and the flight from
        // `from` animates it in after the delay.
        layoutHand();
        float[] to = { cardPositions[card.slot], table.tableY };
        ViewHelper.setX(card, to[0]);
        ViewHelper.setY(card, to[1]);
        card.setVisibility(View.INVISIBLE);
        table.flyCardWithDuration(card, from, new int[] { (int) to[0], (int) to[1] }, width, cardHeightOwn(), delay);
    }

    private int[] deckPoint() {
        return TalaPlayer.pointOf(table.findViewById(R.id.deckCardBg));
    }

    @Override
    void deal(int count, int[] own) {
        for (int i = 0; i < own.length; i++) {
            // Deal flights are staggered 40 ms apart: the first starts at 30 ms and the tenth at
            // 390 ms.
            addToHand(own[i], deckPoint(), 30 + i * 40, false);
        }
    }

    @Override
    void draw(int code) {
        addToHand(code, deckPoint(), 30, false);
    }

    @Override
    int[] takeFromHand(int code) {
        CardImage card = find(hand, code);
        // The start point is read before removal, because layoutHand reassigns slots and positions
        // and a later read would give another card's place. A raised card starts offsetY higher.
        int[] from = { (int) cardPositions[card.slot], card.raised ? table.tableY - table.offsetY : table.tableY };
        hand.remove(card);
        removeCard(card);
        layoutHand();
        return from;
    }

    @Override
    void take(CardImage card, TalaPlayer from) {
        // The card's screen point is kept before it leaves the other player's discards. The own
        // hand then gets a new CardImage with the same code, marked as taken.
        int[] start = pointOf(card);
        from.discards.remove(card);
        from.removeCard(card);
        addToHand(card.code, start, 30, true);
    }

    /**
     * The own hand is dealt face up already, so there is nothing to reveal.
     */
    @Override
    void showHand(int[] codes) {
    }

    @Override
    void clearCards() {
        // hand is emptied here before the base clearCards runs.
        hand.clear();
        super.clearCards();
    }

    /** The chosen cards, in hand order. */
    List<CardImage> raised() {
        List<CardImage> chosen = new ArrayList<CardImage>();
        for (CardImage card : hand) {
            if (card.raised) {
                chosen.add(card);
            }
        }
        return chosen;
    }

    // ----- the turn -----

    /** Shows the buttons and marks that the turn allows. */
    void showControls() {
        // playing is true only in TableState S1. The arrange button needs it along with a
        // non-empty hand.
        boolean playing = table.tableState == TableState.S1;
        table.findViewById(R.id.btnDanhbai).setVisibility(mustDiscard ? View.VISIBLE : View.INVISIBLE);
        table.findViewById(R.id.btnHabai).setVisibility(mustDiscard ? View.VISIBLE : View.INVISIBLE);
        // The send button also needs at least one meld of this player's own.
        table.findViewById(R.id.btnGuibai).setVisibility(mustDiscard && !melds.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        table.findViewById(R.id.btnXepbai).setVisibility(playing && !hand.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        table.triangleTop.setVisibility(mustDraw ? View.VISIBLE : View.GONE);
        table.triangleBottom.setVisibility(mustDraw && offered != null ? View.VISIBLE : View.GONE);
        if (mustDraw && offered != null) {
            int[] point = pointOf(offered);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) table.triangleBottom.getLayoutParams();
            // This centres the mark just above the offered card. A card at (400, 200) with width
            // 60 and triangleSize 20 gives margins of 420 and 180.
            params.leftMargin = point[0] + (cardWidth() - table.triangleSize) / 2;
            params.topMargin = point[1] - table.triangleSize;
            table.triangleBottom.setLayoutParams(params);
            table.triangleBottom.bringToFront();
            // The offered card becomes tappable to take it, and the listener is set again on every
            // call.
            offered.setOnClickListener(new TakeCardClickListener(this));
        }
    }

    /** Puts the melds first (runs of a suit, then cards of one rank), then the rest by rank. */
    void arrange() {
        List<Integer> codes = new ArrayList<Integer>();
        for (CardImage card : hand) {
            codes.add(card.code);
        }
        // codes go by suit, then by rank
        Collections.sort(codes);
        List<Integer> ordered = new ArrayList<Integer>();
        moveGroups(codes, ordered, true);
        // keys (rank - 1) * 4 + suit go by rank, then by suit
        List<Integer> keys = new ArrayList<Integer>();
        for (int code : codes) {
            keys.add((code - 1) % 13 * 4 + (code - 1) / 13);
        }
        Collections.sort(keys);
        codes.clear();
        for (int key : keys) {
            codes.add(key % 4 * 13 + key / 4 + 1);
        }
        // Cards used in a run have already left codes, so no card ends up in two groups.
        moveGroups(codes, ordered, false);
        // Worked example: codes 3,4,5,10,16,29,42 give the run 3,4,5. The keys then put 16,29,42
        // (all rank 3) before 10, so the hand becomes 3,4,5,16,29,42,10.
        ordered.addAll(codes);
        List<CardImage> inOrder = new ArrayList<CardImage>();
        for (int code : ordered) {
            inOrder.add(find(hand, code));
        }
        // hand is rebuilt from the same CardImage objects, found by code, so only their order and
        // positions change.
        hand.clear();
        hand.addAll(inOrder);
        layoutHand();
    }

    /** Moves each 3 or more neighbours that make a run of one suit (or have one rank) to ordered. */
    private static void moveGroups(List<Integer> codes, List<Integer> ordered, boolean runs) {
        // i moves on only when no group starts there. After a group is cut out, the following
        // codes slide down to index i.
        for (int i = 0; i < codes.size();) {
            int j = i + 1;
            while (j < codes.size() && (runs
                    ? codes.get(j) == codes.get(j - 1) + 1 && (codes.get(j) - 1) / 13 == (codes.get(i) - 1) / 13
                    : (codes.get(j) - 1) % 13 == (codes.get(i) - 1) % 13)) {
                j++;
            }
            // Groups of one or two stay in codes for the next pass or for the tail.
            if (j - i >= 3) {
                ordered.addAll(codes.subList(i, j));
                codes.subList(i, j).clear();
            } else {
                i = j;
            }
        }
    }

    /** The meld of the player that the card fits (a rank it lacks, or the next card of a run), or -1. */
    static int meldFor(TalaPlayer player, int code) {
        // Ranks run from ace 1 to king 13, so a run takes an ace only below a 2 and nothing above
        // a king. For example, a meld of 5, 6 and 7 in one suit fits the 4 or the 8 of that suit,
        // and a set of sevens fits any other seven.
        int rank = (code - 1) % 13 + 1;
        int suit = (code - 1) / 13;
        for (int m = 0; m < player.melds.size(); m++) {
            List<CardImage> meld = player.melds.get(m);
            boolean sameRank = true;
            int low = 14;
            int high = 0;
            for (CardImage card : meld) {
                sameRank = sameRank && card.rank() == meld.get(0).rank();
                low = Math.min(low, card.rank());
                high = Math.max(high, card.rank());
            }
            // An empty meld never fits: low stays 14, which no rank equals, and meld.get(0) is
            // never reached.
            if (sameRank ? rank == low : suit == meld.get(0).suit() && (rank == low - 1 || rank == high + 1)) {
                return m;
            }
        }
        // The first meld that fits wins, so its index is returned at once.
        return -1;
    }
}
