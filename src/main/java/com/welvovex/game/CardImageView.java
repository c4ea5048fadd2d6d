/*
 * Handles touch on a hand card. Down records where the finger grabbed the card, and move drags it
 * sideways while asking GameActivity to swap it with its neighbours. Up flips the card on a short
 * tap, and on any release hands the row back to the activity to spread and restack.
 */
package com.welvovex.game;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brilalia.logic.Card;
import com.nineoldandroids.view.ViewHelper;

/**
 * The image of a card at a GameActivity table. Once prepared, a card of the player's hand can be
 * dragged along the hand to reorder it, and a tap raises it out of the row or puts it back.
 */
public class CardImageView extends ImageView implements View.OnTouchListener {
    public final Card card;
    private final GameActivity activity;
    private float grabX, downX;

    public CardImageView(GameActivity activity, Card card) {
        super(activity);
        this.activity = activity;
        this.card = card;
    }

    /** Makes the card a card of the hand: movable and tappable. */
    public void prepare() {
        setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            // grabX is the finger's offset within the card, so the card keeps that offset under
            // the finger while it is dragged.
            grabX = event.getRawX() - ViewHelper.getX(this);
            // Brings the card to the front so the dragged card draws above its neighbours.
            bringToFront();
            return true;
        case MotionEvent.ACTION_MOVE:
            ViewHelper.setX(this, event.getRawX() - grabX);
            activity.trySwapCard(this, (int) (event.getRawX() - grabX));
            return true;
        case MotionEvent.ACTION_UP:
            // A move shorter than a quarter of the card width counts as a tap. For a 120 px card
            // the threshold is 30, so 29 px is a tap and 30 px is a drag.
            if (Math.abs(event.getRawX() - downX) < getWidth() / 4) {
                card.setFaceDown(!card.isFaceDown());
                activity.moveCardToBottom(this);
            }
            activity.spreadCards();
            activity.bringCardsToFront();
            return true;
        default:
            // Other actions, such as cancel, return false, and no spreadCards runs for them.
            return false;
        }
    }
}
