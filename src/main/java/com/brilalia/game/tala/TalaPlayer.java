/*
 * Holds one player's state and draws its cards on the table. Each play from TableHandlerCallback
 * updates the card lists and handCount, then places new card views through placeCard, which flies
 * them from a start point. Every place comes from origin(): discards run from its first point in
 * its direction, each meld gets a fixed-width slot after the melds' point, and taken cards wait in
 * the slot after the last meld. Every view is also kept in cards, so clearCards can remove them
 * all.
 */
package com.brilalia.game.tala;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalia.logic.Card2;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A player at the Phỏm table: the record the server gives (name, money, level, address), the
 * seat's profile box it shows in, and its cards on the table: the discards in front of the seat,
 * the cards taken from others and the melds laid down. Seats: 0 bottom, 1 right, 2 top, 3 left.
 */
abstract class TalaPlayer {
    final PlayingTableTala table;
    String name;
    String ipAddress;
    int money;
    int lq;
    int vip;
    String avatar;
    boolean isReady;
    boolean isHost;
    /**
     * Stays -1 until takeSeat.
     */
    int seatIndex = -1;
    /** Cards held, as far as the others can count them. */
    int handCount;
    TextView nameText;
    TextView moneyText;
    TextView timeText;
    TextView countText;
    View readyIcon;
    View hostIcon;
    ImageView avatarImage;
    RelativeLayout profile;
    /** Every card view of this player on the table. */
    List<CardImage> cards = new ArrayList<CardImage>();
    /**
     * Kept in the order laid, so the last entry is the newest discard.
     */
    final List<CardImage> discards = new ArrayList<CardImage>();
    /** Cards taken from the others' discards and not yet laid down (the own ones stay in the hand). */
    final List<CardImage> taken = new ArrayList<CardImage>();
    /**
     * Each meld's views in shown order, running in the seat's direction, which is right to left at
     * seat 1.
     */
    final List<List<CardImage>> melds = new ArrayList<List<CardImage>>();

    TalaPlayer(PlayingTableTala table, String name, int money, int lq, int vip, boolean ready,
            int avatarIndex, String url, String ipAddress) {
        this.table = table;
        this.name = name;
        this.money = money;
        this.lq = lq;
        this.vip = vip;
        this.isReady = ready;
        this.avatar = BaseActivity.buildAvatarUrl(url, avatarIndex);
        this.ipAddress = ipAddress;
    }

    /**
     * Binds the player to the seat's profile views; this must run before refreshInfo, showTime or
     * any card placement can show anything.
     */
    void takeSeat(int seat) {
        seatIndex = seat;
        table.seatTaken[seat] = true;
        profile = table.profileLayouts[seat];
        nameText = (TextView) profile.findViewById(R.id.tl_name);
        moneyText = (TextView) profile.findViewById(R.id.tl_ag);
        timeText = (TextView) profile.findViewById(R.id.tala_time);
        countText = (TextView) profile.findViewById(R.id.tala_count);
        readyIcon = profile.findViewById(R.id.tl_ready_state);
        hostIcon = profile.findViewById(R.id.tala_host);
        avatarImage = (ImageView) profile.findViewById(R.id.emoticon);
        BaseActivity.loadAvatar(avatarImage, nameText, avatar);
        table.inviteIcons[seat].setVisibility(View.INVISIBLE);
        profile.setVisibility(View.VISIBLE);
        profile.bringToFront();
        refreshInfo();
    }

    /** Frees the seat; seatIndex keeps the seat left. */
    void leaveSeat() {
        // Only valid after takeSeat, because with seatIndex at -1 the array write throws.
        table.seatTaken[seatIndex] = false;
        profile.setVisibility(View.INVISIBLE);
    }

    void refreshInfo() {
        if (profile == null) {
            return;
        }
        nameText.setText(name);
        moneyText.setText(CodeUtil.formatMoney(money));
        hostIcon.setVisibility(isHost ? View.VISIBLE : View.INVISIBLE);
        // The ready icon hides during a round; the count shows only during a round and only above
        // 0.
        readyIcon.setVisibility(isReady && table.tableState != TableState.S1 ? View.VISIBLE : View.INVISIBLE);
        countText.setText(String.valueOf(handCount));
        countText.setVisibility(handCount > 0 && table.tableState == TableState.S1 ? View.VISIBLE : View.INVISIBLE);
    }

    /** The turn's seconds left on the profile; 0 hides them. */
    void showTime(int seconds) {
        timeText.setText(String.valueOf(seconds));
        timeText.setVisibility(seconds > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    // ----- places on the table (px) -----

    /** A card on the table: two thirds of the deck card's width. */
    int cardWidth() {
        // Example: a seatWidth of 90 gives cards 60 wide, 82 high (660 / 8, rounded down) and a
        // step of 36.
        return table.seatWidth() * 2 / 3;
    }

    int cardHeight() {
        return cardWidth() * 11 / 8;
    }

    /**
     * The offset between overlapping cards in a pile or meld.
     */
    private int step() {
        return cardWidth() * 3 / 5;
    }

    /** Where the cards of the seat come from and go to. */
    int[] seatPoint() {
        return new int[] { table.seatPoints[seatIndex].x, table.seatPoints[seatIndex].y };
    }

    /**
     * x, y and direction of the seat's first discard, and x, y of its melds: in front of the own
     * hand, under the top profile, beside the side profiles.
     */
    private int[] origin() {
        int w = BaseActivity.screenWidth;
        int h = BaseActivity.screenHeight;
        // The own hand's height, used to set the discard row above it.
        int ownHeight = (int) (1.375F * table.seatWidth());
        switch (seatIndex) {
        case 0:
            // The card's bottom edge sits 1.25 own-hand heights plus scale(7) above the screen's
            // bottom.
            int y = h - ownHeight * 5 / 4 - BaseActivity.scale(7) - cardHeight();
            // Top and bottom seats run left to right on one row: discards from the centre minus
            // scale(125), melds from the centre plus scale(10).
            return new int[] { w / 2 - BaseActivity.scale(125), y, 1, w / 2 + BaseActivity.scale(10), y };
        case 2:
            y = BaseActivity.scale(86);
            return new int[] { w / 2 - BaseActivity.scale(125), y, 1, w / 2 + BaseActivity.scale(10), y };
        case 1:
            int x = w - BaseActivity.scale(67) - cardWidth();
            // Side seats put discards at scale(100) and melds one card height plus scale(3) below;
            // seat 1 runs right to left, with direction -1.
            return new int[] { x, BaseActivity.scale(100), -1, x, BaseActivity.scale(103) + cardHeight() };
        // Seat 3 and any other index fall here.
        default:
            x = BaseActivity.scale(67);
            return new int[] { x, BaseActivity.scale(100), 1, x, BaseActivity.scale(103) + cardHeight() };
        }
    }

    int[] discardPoint(int index) {
        int[] o = origin();
        // Example with a step of 36: the third discard (index 2) at seat 1 lands 72 px left of the
        // first.
        return new int[] { o[0] + o[2] * index * step(), o[1] };
    }

    int[] meldPoint(int meld, int index) {
        int[] o = origin();
        // Each meld slot is cardWidth + 3 steps + scale(5) wide; with a card of 60, a step of 36
        // and scale(5) = 5 that is 173, so card 2 of meld 1 sits 173 + 72 = 245 px from the melds'
        // point.
        return new int[] { o[3] + o[2] * (meld * (cardWidth() + 3 * step() + BaseActivity.scale(5)) + index * step()), o[4] };
    }

    // ----- cards -----

    /** A card view of this player at x, y, hidden until its flight from `from` ends. */
    CardImage placeCard(int code, int[] to, int width, int height, int[] from) {
        CardImage card = new CardImage(table, code);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = to[0];
        params.topMargin = to[1];
        table.rootLayout.addView(card, params);
        // Every view is recorded in cards, so clearCards and removeCard can find it.
        cards.add(card);
        // With no start point, the card shows in place at once.
        if (from == null) {
            return card;
        }
        card.setVisibility(View.INVISIBLE);
        table.flyCard(card, from, to, width, height);
        return card;
    }

    /** Marks a taken card: its face with the stroke line over it. */
    void markTaken(CardImage card, int width, int height) {
        card.taken = true;
        // The face image is picked from the card's code through Card2.
        Bitmap marked = PlayingTableTala.createStrokedBitmap(table, width, height,
                Card2.fromIndex(card.code).getImageResId());
        card.setImageBitmap(marked);
    }

    /** Where a card view lies in the table: its margins and its move (the own hand moves). */
    static int[] pointOf(View card) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
        // Adding the translation gives where the view shows, not only where its layout puts it.
        return new int[] { params.leftMargin + (int) card.getTranslationX(), params.topMargin + (int) card.getTranslationY() };
    }

    void removeCard(CardImage card) {
        table.rootLayout.removeView(card);
        // Callers drop the card from discards or taken themselves; this method touches only the
        // layout and cards.
        cards.remove(card);
    }

    static CardImage find(List<CardImage> list, int code) {
        // Returns the first match by code, or null when the list holds none.
        for (CardImage card : list) {
            if (card.code == code) {
                return card;
            }
        }
        return null;
    }

    /** The deal: count cards, n of them the own ones. */
    void deal(int count, int[] own) {
        // Only the count changes here; no card views are placed at the deal.
        handCount = count;
        refreshInfo();
    }

    void draw(int code) {
        // The drawn card is counted but no view is placed for it.
        handCount++;
        refreshInfo();
    }

    /** Takes the card off the hand; gives where it leaves from. */
    int[] takeFromHand(int code) {
        handCount--;
        refreshInfo();
        // Cards leaving the hand start their flight at the seat's point.
        return seatPoint();
    }

    void discard(int code) {
        int[] from = takeFromHand(code);
        // discards.size() before the add gives the new card the next slot: the third discard goes
        // to index 2.
        discards.add(placeCard(code, discardPoint(discards.size()), cardWidth(), cardHeight(), from));
    }

    /** Puts another player's discard on this player's pile (the card moved after a take). */
    void receiveDiscard(CardImage card, TalaPlayer from) {
        // The start point is read before the old view is removed, and a new view then flies from
        // there to this pile's next slot.
        int[] start = pointOf(card);
        from.discards.remove(card);
        from.removeCard(card);
        discards.add(placeCard(card.code, discardPoint(discards.size()), cardWidth(), cardHeight(), start));
    }

    /** Takes the card from the discards of `from`. */
    void take(CardImage card, TalaPlayer from) {
        int[] start = pointOf(card);
        from.discards.remove(card);
        from.removeCard(card);
        // The taken card counts in the hand; its view waits, struck through, in the slot after the
        // last meld.
        handCount++;
        refreshInfo();
        CardImage shown = placeCard(card.code, meldPoint(melds.size(), taken.size()), cardWidth(), cardHeight(), start);
        markTaken(shown, cardWidth(), cardHeight());
        taken.add(shown);
    }

    /** Lays a meld down on the table. */
    void layDown(int[] codes) {
        List<CardImage> meld = new ArrayList<CardImage>();
        // The new meld's index is fixed before it is added, so its cards go to that slot.
        int index = melds.size();
        melds.add(meld);
        for (int i = 0; i < codes.length; i++) {
            int[] from;
            CardImage held = find(taken, codes[i]);
            // A card taken earlier starts from its shown place; the others leave from the hand and
            // lower the count.
            if (held != null) {
                taken.remove(held);
                removeCard(held);
                from = pointOf(held);
            } else {
                from = takeFromHand(codes[i]);
            }
            meld.add(placeCard(codes[i], meldPoint(index, i), cardWidth(), cardHeight(), from));
        }
        // The melds now fill one more slot, so the taken cards still waiting move to the slot
        // after it.
        for (int i = 0; i < taken.size(); i++) {
            moveTo(taken.get(i), meldPoint(melds.size(), i));
        }
    }

    static void moveTo(CardImage card, int[] point) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
        params.leftMargin = point[0];
        params.topMargin = point[1];
        // Setting the params again moves the view at once, with no flight.
        card.setLayoutParams(params);
    }

    /** Adds a card sent by `from` to the meld it fits. */
    void receiveSent(int code, TalaPlayer from) {
        int[] start = from.takeFromHand(code);
        // A meldFor result below 0 falls back to the first meld.
        int index = Math.max(0, OwnPlayer.meldFor(this, code));
        List<CardImage> meld = melds.get(index);
        // a card below a run goes first; the others move up a place
        int low = 14;
        // low ends as the lowest rank in the meld; it starts above 13, the highest rank that (code
        // - 1) % 13 + 1 can give.
        for (CardImage card : meld) {
            low = Math.min(low, card.rank());
        }
        // Example: code 15 has rank 14 % 13 + 1 = 2, so in a meld whose lowest rank is 3 it takes
        // slot 0; a rank not below the lowest is appended.
        int slot = (code - 1) % 13 + 1 < low ? 0 : meld.size();
        // Cards from the slot on shift one step along before the new card is placed.
        for (int i = slot; i < meld.size(); i++) {
            moveTo(meld.get(i), meldPoint(index, i + 1));
        }
        meld.add(slot, placeCard(code, meldPoint(index, slot), cardWidth(), cardHeight(), start));
        // The new view was added last and so lies on top; bringing the later cards forward keeps
        // each card drawn over the one before it.
        for (int i = slot + 1; i < meld.size(); i++) {
            meld.get(i).bringToFront();
        }
    }

    /** At the finish: the cards left in the hand, face up. */
    void showHand(int[] codes) {
        for (int i = 0; i < codes.length; i++) {
            // The hand follows the taken cards in the slot after the last meld, and its cards show
            // at once.
            placeCard(codes[i], meldPoint(melds.size(), taken.size() + i), cardWidth(), cardHeight(), null);
        }
        handCount = 0;
        refreshInfo();
    }

    void clearCards() {
        // Removes every view this player placed, then empties all lists, so the next deal starts
        // empty.
        for (CardImage card : cards) {
            table.rootLayout.removeView(card);
        }
        cards.clear();
        discards.clear();
        taken.clear();
        melds.clear();
        handCount = 0;
        refreshInfo();
    }
}
