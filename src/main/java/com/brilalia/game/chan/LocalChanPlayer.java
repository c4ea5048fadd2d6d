/*
 * Extends the seat with a real hand: showHand makes one CardImage per code in sorted order, adds
 * them to tableRoot and lays them out, and layoutHand places them between the own profile and the
 * Đánh button, raising the picked one. takeFromHand and countInHand work on these views, so a card
 * played from the own hand flies from where it sat. The constructor gives each play button its
 * listener, pairing PLAY_BUTTONS and PLAYS by index.
 */
package com.brilalia.game.chan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.Arrays;

/**
 * The own player: its hand along the bottom (a tap picks the card to play), its money and gold,
 * and the play buttons, each sending the play its label names.
 */
final class LocalChanPlayer extends ChanPlayer {
    /** The buttons Chíu, Đánh, Ăn, Dưới, Bốc and the requests they send. */
    static final int[] PLAY_BUTTONS = { R.id.btnChiubai, R.id.btnDanhbai, R.id.btnAnbai, R.id.btnDuoibai, R.id.btnBocbai };
    /**
     * Must keep the same length and order as PLAY_BUTTONS: the i-th button sends the i-th string.
     */
    static final String[] PLAYS = { "chiu", "dc", "ac", "duoi", "bc" };
    /**
     * SettingClickListener reads this to allow logging out while watching.
     */
    boolean isViewing;
    int gold;
    TextView goldText;
    /**
     * The one picked hand card, or null; it is cleared when that card leaves the hand or the cards
     * are cleared.
     */
    CardImage selected;

    LocalChanPlayer(PlayingTableChan table, String name, int userId, int money, int level, boolean ready,
            int avatarIndex, String avatarUrl, String avatarFile) {
        super(table, name, userId, money, level, ready, avatarIndex, avatarUrl, avatarFile);
        // The table's views must already exist, because each button is looked up here.
        for (int i = 0; i < PLAY_BUTTONS.length; i++) {
            table.findViewById(PLAY_BUTTONS[i]).setOnClickListener(new PlayClickListener(this, PLAYS[i]));
        }
    }

    @Override
    void takeSeat(int seat) {
        super.takeSeat(seat);
        // The dautruong seat (circle_profileuser) has a second line under the avatar: the gold.
        goldText = (TextView) profile.findViewById(R.id.tl_viptext);
    }

    void updateMoneyDisplay() {
        // Only the money line changes; the name, the ready mark and the host mark stay as they
        // are.
        moneyText.setText(CodeUtil.formatMoney(money));
    }

    /** Shows the play buttons that are given as true, in the order of PLAY_BUTTONS. */
    void showPlays(boolean chiu, boolean danh, boolean an, boolean duoi, boolean boc) {
        boolean[] shown = { chiu, danh, an, duoi, boc };
        for (int i = 0; i < PLAY_BUTTONS.length; i++) {
            // GONE, unlike INVISIBLE, frees a hidden button's space in the layout.
            table.findViewById(PLAY_BUTTONS[i]).setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
    }

    /** The dealt cards, in order, along the bottom. */
    void showHand(int[] codes) {
        // Sorting a copy leaves the caller's array as given; the cards are added in ascending code
        // order, e.g. 17, 3, 9 gives 3, 9, 17.
        int[] sorted = codes.clone();
        Arrays.sort(sorted);
        for (int code : sorted) {
            CardImage card = new CardImage(table);
            card.setCode(code);
            card.setOnClickListener(new HandCardClickListener(this, card));
            // Each card starts at margin 0; layoutHand then gives it its real place.
            table.tableRoot.addView(card, new RelativeLayout.LayoutParams(table.layoutMetrics.cardWidth,
                    table.layoutMetrics.cardHeight));
            handCards.add(card);
        }
        layoutHand();
    }

    /** Lays the hand out between the own profile and the play buttons; the picked card stands up. */
    void layoutHand() {
        int width = table.layoutMetrics.cardWidth;
        int left = table.layoutMetrics.profileWidth + BaseActivity.scale(8);
        int right = BaseActivity.screenWidth - table.findViewById(R.id.btnDanhbai).getLayoutParams().width
                - BaseActivity.scale(8);
        int count = handCards.size();
        // Cards overlap when room is short: with left 120, right 800, width 40 and scale(2) as 2,
        // ten cards give min(42, 640 / 9 = 71) = 42, and twenty give min(42, 640 / 19 = 33) = 33.
        // A single card gets step 0.
        int step = count > 1 ? Math.min(width + BaseActivity.scale(2), (right - left - width) / (count - 1)) : 0;
        // One card height plus a small margin above the screen's bottom; the picked card sits
        // scale(12) higher.
        int y = BaseActivity.screenHeight - table.layoutMetrics.cardHeight - BaseActivity.scale(3);
        for (int i = 0; i < count; i++) {
            CardImage card = handCards.get(i);
            RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) card.getLayoutParams();
            place.leftMargin = left + i * step;
            place.topMargin = card == selected ? y - BaseActivity.scale(12) : y;
            card.setLayoutParams(place);
            // Bringing the cards to front in index order puts each card over the one on its left.
            card.bringToFront();
        }
    }

    /** The card of that code (the picked one first) leaves the hand; gives where it was. */
    @Override
    int[] takeFromHand(int code) {
        // The picked card is preferred so the tapped choice is the one that leaves; otherwise the
        // search runs from the right end.
        CardImage card = selected != null && selected.code == code ? selected : null;
        for (int i = handCards.size() - 1; card == null && i >= 0; i--) {
            if (handCards.get(i).code == code) {
                card = handCards.get(i);
            }
        }
        // A code not in the hand falls back to the seat point, as for a hidden hand.
        if (card == null) {
            return seatPoint();
        }
        if (card == selected) {
            selected = null;
        }
        // The margins are read before removal and the new layout, so they give the card's last
        // place as the flight's start.
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) card.getLayoutParams();
        handCards.remove(card);
        table.tableRoot.removeView(card);
        layoutHand();
        return new int[] { place.leftMargin, place.topMargin };
    }

    @Override
    int countInHand(int code) {
        int count = 0;
        for (CardImage card : handCards) {
            if (card.code == code) {
                count++;
            }
        }
        return count;
    }

    @Override
    void clearCards() {
        // The base also removes the hand views; the pick and the buttons are reset here.
        super.clearCards();
        selected = null;
        showPlays(false, false, false, false, false);
    }
}
