/*
 * Base class for a seat at the Chắn table: it holds the server's record of a player, binds it to
 * one of the table's profile views in takeSeat, and builds the piles of played and taken cards as
 * CardImage views added to tableRoot. Cards reach a pile through putCard, which places the view at
 * pilePoint for the pile's current size and has the table fly it there from a given point.
 * Subclasses differ in takeFromHand and countInHand, which here treat the hand as hidden. takeSeat
 * must run before showTime, seatPoint, pilePoint or clearSeat, which read profile or seatIndex.
 */
package com.brilalia.game.chan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A player at the Chắn table: the server's record, the seat's profile box it shows in (seats 0
 * bottom, 1 right, 2 top, 3 left) and its cards on the table: those it played (discards and
 * draws) and those it took (eaten or chíu), in front of the seat.
 */
abstract class ChanPlayer {
    final PlayingTableChan table;
    String userName;
    int userId;
    int money;
    int level;
    String avatar;
    boolean isReady;
    boolean isHost;
    /**
     * Stays -1 until takeSeat; clearSeat and pilePoint index with it, so they need a seat first.
     */
    int seatIndex = -1;
    /**
     * Only the own player's showHand fills it; for other players it stays empty, though clearCards
     * still empties all three lists.
     */
    final List<CardImage> handCards = new ArrayList<CardImage>();
    final List<CardImage> playedCards = new ArrayList<CardImage>();
    final List<CardImage> takenCards = new ArrayList<CardImage>();
    RelativeLayout profile;
    TextView nameText;
    TextView moneyText;
    View readyIcon;

    /** avatarFile, the avatar's cached file, is not kept: the avatar loads from its URL. */
    ChanPlayer(PlayingTableChan table, String name, int userId, int money, int level, boolean ready,
            int avatarIndex, String avatarUrl, String avatarFile) {
        this.table = table;
        this.userName = name;
        this.userId = userId;
        this.money = money;
        this.level = level;
        this.isReady = ready;
        this.avatar = BaseActivity.buildAvatarUrl(avatarUrl, avatarIndex);
    }

    /**
     * seat indexes the table's seatOccupied, profileViews and seatInvites alike; the profile
     * fields are looked up in that seat's box before refreshInfo fills them.
     */
    void takeSeat(int seat) {
        seatIndex = seat;
        table.seatOccupied[seat] = true;
        profile = table.profileViews[seat];
        nameText = (TextView) profile.findViewById(R.id.tl_name);
        moneyText = (TextView) profile.findViewById(R.id.tl_ag);
        readyIcon = profile.findViewById(R.id.tl_ready_state);
        BaseActivity.loadAvatar((ImageView) profile.findViewById(R.id.emoticon), nameText, avatar);
        table.seatInvites[seat].setVisibility(View.INVISIBLE);
        profile.setVisibility(View.VISIBLE);
        refreshInfo();
    }

    /**
     * Only the occupied flag and the box's visibility change; the fields and any cards stay as
     * they are.
     */
    void clearSeat() {
        table.seatOccupied[seatIndex] = false;
        profile.setVisibility(View.INVISIBLE);
    }

    void refreshInfo() {
        // Before takeSeat there is no box, so changed values are only kept in the fields until the
        // seat is taken.
        if (profile == null) {
            return;
        }
        nameText.setText(userName);
        moneyText.setText(CodeUtil.formatMoney(money));
        // The ready mark stays hidden while the table is in state S1, whatever isReady says.
        readyIcon.setVisibility(isReady && table.tableState != TableState.S1 ? View.VISIBLE : View.INVISIBLE);
        showHostMark(isHost);
    }

    void showHostMark(boolean host) {
        // A resource id of 0 leaves the start drawable empty, so a non-host name shows no mark.
        nameText.setCompoundDrawablesWithIntrinsicBounds(host ? R.drawable.chan_host : 0, 0, 0, 0);
    }

    /** The seconds left of the turn, over the profile; 0 hides them. */
    void showTime(int seconds) {
        // One shared time view is moved onto this seat's box by copying the box's left and top
        // margins, so only one seat shows a countdown at a time.
        TextView time = (TextView) table.findViewById(R.id.chan_turn_time);
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) profile.getLayoutParams();
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) time.getLayoutParams();
        place.leftMargin = at.leftMargin;
        place.topMargin = at.topMargin;
        time.setLayoutParams(place);
        time.setText(String.valueOf(seconds));
        time.setVisibility(seconds > 0 ? View.VISIBLE : View.INVISIBLE);
        time.bringToFront();
    }

    /** Where the seat's cards come from: the middle of its profile box (px in the table). */
    int[] seatPoint() {
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) profile.getLayoutParams();
        // Centres a card in the box: e.g. a box 100 px wide at left 20 with 40 px cards gives x =
        // 20 + (100 - 40) / 2 = 50.
        return new int[] { at.leftMargin + (at.width - table.layoutMetrics.cardWidth) / 2,
                at.topMargin + (at.height - table.layoutMetrics.cardHeight) / 2 };
    }

    /**
     * Top left (px in the table) of the index-th card played (or taken) by the seat, about the
     * seat's point of getSeatPosition: bottom and top seats on one line, played cards leftwards and
     * taken ones rightwards; side seats on two lines away from the middle, played above.
     */
    int[] pilePoint(boolean taken, int index) {
        int width = table.layoutMetrics.cardWidth;
        int height = table.layoutMetrics.cardHeight;
        // Cards overlap by a quarter of their width: with 40 px cards the step is 30 px.
        int step = width * 3 / 4;
        int gap = BaseActivity.scale(6);
        int[] point = table.getSeatPosition(seatIndex);
        // Bottom and top seats: played cards run left from the seat point, the first ending gap px
        // before it, and taken cards run right, starting gap px after it; both are centred
        // vertically on the point. E.g. point x 500, width 40, gap 6, step 30, index 2: a played
        // card sits at 500 - 6 - 40 - 60 = 394, a taken one at 500 + 6 + 60 = 566.
        if (seatIndex == 0 || seatIndex == 2) {
            return new int[] { taken ? point[0] + gap + index * step : point[0] - gap - width - index * step,
                    point[1] - height / 2 };
        }
        // Side seats: seat 1 piles rightwards from the point and seat 3 leftwards ending at it;
        // played cards sit on the line above the point and taken ones on the line below, each
        // gap/2 away from it.
        int x = seatIndex == 1 ? point[0] + index * step : point[0] - width - index * step;
        return new int[] { x, taken ? point[1] + gap / 2 : point[1] - height - gap / 2 };
    }

    /** A card goes to the seat's played (or taken) cards, flying there from the given point. */
    void putCard(boolean taken, int code, int[] from) {
        List<CardImage> pile = taken ? takenCards : playedCards;
        // The index is the pile's size before the add, so each card goes to the next free slot.
        int[] to = pilePoint(taken, pile.size());
        CardImage card = new CardImage(table);
        card.setCode(code);
        RelativeLayout.LayoutParams place = new RelativeLayout.LayoutParams(table.layoutMetrics.cardWidth,
                table.layoutMetrics.cardHeight);
        place.leftMargin = to[0];
        place.topMargin = to[1];
        table.tableRoot.addView(card, place);
        // The real card stays hidden so only the flying copy is seen while it moves.
        card.setVisibility(View.INVISIBLE);
        pile.add(card);
        // After a frame: the flying copy is laid out at from before its flight reads where it is.
        table.moveImage(card, from, to, table.layoutMetrics.cardWidth, table.layoutMetrics.cardHeight, 40);
    }

    /** A card of the hand leaves it; from the others' hidden hands it comes from the seat. */
    int[] takeFromHand(int code) {
        // Nothing is removed, since other players' hands are not drawn; the seat point only serves
        // as the start of the flight.
        return seatPoint();
    }

    /** How many cards of that code the player holds, as far as the table knows. */
    int countInHand(int code) {
        // Always 0 for a hidden hand; LocalChanPlayer counts its real cards.
        return 0;
    }

    /** Every card of the player leaves the table. */
    void clearCards() {
        // Each view leaves tableRoot before its list is cleared, so no card stays on the table
        // once the lists are empty.
        for (List<CardImage> cards : new List[] { handCards, playedCards, takenCards }) {
            for (CardImage card : cards) {
                table.tableRoot.removeView(card);
            }
            cards.clear();
        }
    }
}
