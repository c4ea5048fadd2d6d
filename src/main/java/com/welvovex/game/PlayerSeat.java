/*
 * Extends Seat for the local player. The constructor fills name, money and VIP from GameKeys
 * rather than from a server record. handCards holds the cards in display order, and cardLeft and
 * cardTargetX turn a card's index in that list into its x on screen.
 */
package com.welvovex.game;

import com.brilalia.logic.Card;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.User;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The local player's seat: its hand along the bottom of the screen. */
public class PlayerSeat extends Seat {
    List<Card> handCards = new ArrayList<Card>();
    /** The chip images of GameActivity.chipValues[0..4], smallest first. */
    final int[] chipImages = {R.drawable.xocdia_chip1, R.drawable.xocdia_chip2, R.drawable.xocdia_chip3,
            R.drawable.xocdia_chip4, R.drawable.xocdia_chip5};

    /** Takes name, money and level from the player's own record. */
    PlayerSeat(TableController controller) {
        super(controller, new JSONObject());
        User user = GameKeys.getInstance();
        userName = user.getUsername();
        money = user.getAg();
        vipLevel = user.getVip();
        nameHighlight = 1;
    }

    /** Left edge of hand card i of count, centred along the bottom, chipSpacing apart. */
    int cardLeft(int i, int count) {
        GameActivity screen = controller.activity;
        // The row spans one card plus (count - 1) steps and is centred. For a screen of 800, a
        // card of 100, a step of 40 and 3 cards: (800 - 100 - 80) / 2 = 310, so the cards start at
        // 310, 350 and 390.
        return (BaseActivity.screenWidth - screen.cardWidth - (count - 1) * screen.chipSpacing) / 2 + i * screen.chipSpacing;
    }

    /** Left edge, less one card width, of card i of a row of count cards at two thirds of card size. */
    int smallCardLeft(int i, int count) {
        int width = controller.activity.cardWidth * 2 / 3;
        // Centres count + 2 small widths. For a screen of 800 and a card of 90 (small width 60), 3
        // cards give (800 - 300) / 2 = 250, so card i starts at 250 + 60i.
        return (BaseActivity.screenWidth - (count + 2) * width) / 2 + i * width;
    }

    int cardTargetX(Card card) {
        // A card not in handCards gives index -1, which lands one step left of the first slot.
        return cardLeft(handCards.indexOf(card), handCards.size());
    }

    void updateVip() {
        // A null vipBar skips the badge update.
        if (vipBar != null) {
            BaseActivity.setVipBadge(vipLevel, vipBar, controller.activity.unitWidth);
        }
    }
}
