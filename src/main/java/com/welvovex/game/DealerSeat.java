/*
 * Extends Seat with three views: a highlight frame in the players layer, and a card back with a
 * count text in the cards layer. initViews creates them hidden, and applyPosition moves them along
 * with the seat's position. showCardCount makes the back and count visible with the number.
 * initViews must run before applyPosition or showCardCount, which use the views it creates.
 */
package com.welvovex.game;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.logic.GameConfig;
import com.nineoldandroids.view.ViewHelper;
import com.welvovex.ui.langquat.BaseActivity;

import org.json.JSONObject;

/** Another player's seat: beside its profile a card back with the number of cards it holds. */
public class DealerSeat extends Seat {
    /** The frame that marks the seat as a winner of the last game. */
    View frameView;
    /** The card back, and the count of cards over it. */
    ImageView cardBack;
    TextView cardCountText;

    DealerSeat(TableController controller, JSONObject player) {
        super(controller, player);
    }

    void initViews() {
        GameActivity screen = controller.activity;
        frameView = new View(screen);
        frameView.setBackgroundColor(0x66FFD700);
        frameView.setVisibility(View.INVISIBLE);
        // Index 0 puts the frame beneath the views already in the layer. It is 8 scaled units
        // larger than the profile in each dimension, which leaves a 4-unit border once
        // applyPosition shifts it.
        screen.layerPlayers.addView(frameView, 0, new android.widget.RelativeLayout.LayoutParams(
                BaseActivity.scale(screen.unitWidth) + BaseActivity.scale(8), BaseActivity.scale(screen.unitHeight) + BaseActivity.scale(8)));
        cardBack = new ImageView(screen);
        cardBack.setImageResource(GameConfig.getCardBackResId());
        cardBack.setVisibility(View.INVISIBLE);
        // Added at half the stack size, the same size that dealTarget centres on.
        screen.layerCards.addView(cardBack, screen.stackWidth / 2, screen.stackHeight / 2);
        cardCountText = new TextView(screen);
        cardCountText.setTextColor(Color.WHITE);
        cardCountText.setGravity(Gravity.CENTER);
        cardCountText.setVisibility(View.INVISIBLE);
        screen.layerCards.addView(cardCountText, screen.stackWidth / 2, screen.stackHeight / 2);
    }

    @Override
    void applyPosition() {
        super.applyPosition();
        int[] target = dealTarget();
        ViewHelper.setX(cardBack, target[0]);
        ViewHelper.setY(cardBack, target[1]);
        ViewHelper.setX(cardCountText, target[0]);
        ViewHelper.setY(cardCountText, target[1]);
        // Shifted back by 4 scaled units so the 8-unit-larger frame is centred on the profile.
        ViewHelper.setX(frameView, position.x - BaseActivity.scale(4));
        ViewHelper.setY(frameView, position.y - BaseActivity.scale(4));
    }

    /** Where dealt cards fly to: the card back beside the profile. */
    int[] dealTarget() {
        GameActivity screen = controller.activity;
        // besideX gives the x beside the profile for that width. The y centres the half-size card
        // on the profile: for a scaled profile height of 100 and a stack of 60, y is position.y +
        // (100 - 30) / 2 = position.y + 35.
        return new int[] {besideX(screen.stackWidth / 2),
                position.y + (BaseActivity.scale(screen.unitHeight) - screen.stackHeight / 2) / 2};
    }

    /** Shows that the seat holds count cards. */
    void showCardCount(int count) {
        cardBack.setVisibility(View.VISIBLE);
        cardCountText.setVisibility(View.VISIBLE);
        cardCountText.setText(String.valueOf(count));
    }
}
