/*
 * Models one player at the table: update fills name, money, VIP level, ready flag and avatar from
 * the server's player object, and the view fields are set from outside. From position, the
 * profile's top-left corner, applyPosition places the chat views, besideX picks the side that
 * faces the table's centre, and shownCardPositions uses besideX to lay out the face-up cards. The
 * chip lists record which chips the seat has on each door.
 */
package com.welvovex.game;

import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalia.logic.Card;
import com.brilalia.risetextview.RiseNumberTextView;
import com.nineoldandroids.view.ViewHelper;
import com.welvovex.game.table.CardVisibility;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A player at a GameActivity table, with the views that show it. Seats stand in the server's order
 * in TableController.seats; the screen turns that order so that the local player sits at slot 0.
 */
public class Seat {
    final TableController controller;
    RelativeLayout profileView, avatarLayout, vipBar;
    TextView nameText, vipText, chatText;
    RiseNumberTextView moneyText;
    ImageView emoticonView, readyStateView, chatImage;
    BubbleView chatBubble;
    /** 1 shows the name in yellow. */
    int nameHighlight;
    int vipLevel;
    int money;
    String avatar;
    String userName;
    boolean ready;
    Point position;
    CardVisibility cardVisibility = CardVisibility.VISIBLE;
    List<Card> shownCards = new ArrayList<Card>();
    /** The seat's chips on each door of the xoc dia table (door 1 chan, 2 le, 3..6 cua1..cua4). */
    List<ImageView> chipsDoor1 = new ArrayList<ImageView>(), chipsDoor2 = new ArrayList<ImageView>(),
            chipsDoor3 = new ArrayList<ImageView>(), chipsDoor4 = new ArrayList<ImageView>(),
            chipsDoor5 = new ArrayList<ImageView>(), chipsDoor6 = new ArrayList<ImageView>();
    /**
     * Every chip the seat has on any door, also held in that door's list; RemoveViewRunnable
     * checks it to decide whether to collect.
     */
    List<ImageView> allChips = new ArrayList<ImageView>();
    List<ImageView> collectedChips = new ArrayList<ImageView>();

    /** player: the server's player object: "N" name, "AG" money, "VIP", "isStart" (ready), "FId" or "Url"/"Av" avatar. */
    Seat(TableController controller, JSONObject player) {
        this.controller = controller;
        update(player);
    }

    final void update(JSONObject player) {
        userName = player.optString("N");
        money = player.optInt("AG");
        vipLevel = player.optInt("VIP");
        ready = player.optBoolean("isStart");
        long facebookId = player.optLong("FId");
        // A positive id wins and is kept as its decimal text; otherwise the URL is built from
        // "Url" and "Av", with missing keys read as empty and 0.
        avatar = facebookId > 0 ? "" + facebookId : BaseActivity.buildAvatarUrl(player.optString("Url"), player.optInt("Av"));
    }

    /** The seat's slot in a table of slotCount slots: its turn from the local player's seat, which is slot 0. */
    int slotIndex(int slotCount) {
        // When the local player is not in seats, indexOf gives -1, which is raised to 0 so the
        // server's order is kept as it is.
        int own = Math.max(0, controller.seats.indexOf(controller.playerSeat));
        // Adding slotCount keeps the difference non-negative while both indices are below
        // slotCount; e.g. with the local player at index 3 of 4, index 1 gives (1 - 3 + 4) % 4 =
        // 2.
        return (controller.seats.indexOf(this) - own + slotCount) % slotCount;
    }

    /** Puts the seat's chat views at its position: the chat text above a seat of the lower half, below one of the upper half. */
    void applyPosition() {
        GameActivity screen = controller.activity;
        int unitWidth = BaseActivity.scale(screen.unitWidth), unitHeight = BaseActivity.scale(screen.unitHeight);
        // The bubble and the image start one unit width left of the profile, level with its top.
        ViewHelper.setX(chatBubble, position.x - unitWidth);
        ViewHelper.setY(chatBubble, position.y);
        ViewHelper.setX(chatImage, position.x - unitWidth);
        ViewHelper.setY(chatImage, position.y);
        ViewHelper.setX(chatText, position.x);
        ViewHelper.setY(chatText, position.y > BaseActivity.screenHeight / 2 ? position.y - BaseActivity.scale(30) : position.y + unitHeight);
    }

    /** The left edge of something this wide beside the profile, on the side of the table's centre. */
    final int besideX(int width) {
        int unitWidth = BaseActivity.scale(controller.activity.unitWidth);
        // Compares the profile's centre with the screen's middle: with a 400-wide screen, a scaled
        // unit of 80 and a gap of 4, x 50 gives centre 90 < 200, so the item goes right at 50 + 80
        // + 4 = 134.
        return position.x + unitWidth / 2 < BaseActivity.screenWidth / 2 ? position.x + unitWidth + BaseActivity.scale(4)
                : position.x - BaseActivity.scale(4) - width;
    }

    /** Where the shown cards (two thirds of card size, half overlapping) stand beside the profile. */
    Point[] shownCardPositions() {
        GameActivity screen = controller.activity;
        // Card sizes are taken unscaled, the unit height scaled; each card steps half a card
        // width, so three 40-wide cards span 40 + 2 * 20 = 80.
        int width = screen.cardWidth * 2 / 3, height = screen.cardHeight * 2 / 3, step = width / 2;
        int count = shownCards.size();
        // Passing the whole row's width lets besideX end the row at the gap when it goes left of
        // the profile; with no cards the array is empty.
        int left = besideX(width + step * Math.max(0, count - 1));
        // Centred on the profile's height, then clamped so the cards stay between the top and
        // bottom edges of the screen.
        int top = Math.min(Math.max(0, position.y + (BaseActivity.scale(screen.unitHeight) - height) / 2), BaseActivity.screenHeight - height);
        Point[] points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = new Point(left + i * step, top);
        }
        return points;
    }
}
