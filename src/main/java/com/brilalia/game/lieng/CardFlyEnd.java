/*
 * Links the deal animation one card at a time: when a card's flight ends, the flying copy is
 * removed, the target shows its image, and the next card's flight is started through dealCard with
 * the same arguments. Each listener therefore holds everything the next deal needs: the deck, all
 * targets and images, the recipient and the layout values. After the last card the deck hides.
 */
package com.brilalia.game.lieng;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * A dealt card has landed: the flying back goes, the target shows its image (a face of the own
 * hand, or the backs of another seat), and the next card is dealt; after the last the deck hides.
 */
final class CardFlyEnd extends AnimatorListenerAdapter {
    private final PlayTableLieng table;
    private final ImageView target;
    private final int image;
    private final RelativeLayout layer;
    private final ImageView moving;
    private final int index;
    private final int total;
    private final View deck;
    private final String recipient;
    private final ImageView reference;
    private final int spacing;
    private final int size;
    private final ImageView[] targets;
    private final int[] images;

    CardFlyEnd(PlayTableLieng table, ImageView target, int image, RelativeLayout layer, ImageView moving, int index, int total,
            View deck, String recipient, ImageView reference, int spacing, int size, ImageView[] targets, int[] images) {
        this.table = table;
        this.target = target;
        this.image = image;
        this.layer = layer;
        this.moving = moving;
        this.index = index;
        this.total = total;
        this.deck = deck;
        this.recipient = recipient;
        this.reference = reference;
        this.spacing = spacing;
        this.size = size;
        this.targets = targets;
        this.images = images;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flying copy goes before the target shows, so the card never appears twice.
        layer.removeView(moving);
        target.setImageResource(image);
        target.setVisibility(View.VISIBLE);
        // With a total of 3: index 0 deals 1, index 1 deals 2, and index 2 hides the deck.
        if (index + 1 < total) {
            table.dealCard(deck, targets, images, index + 1, total, recipient, reference, spacing, size);
        } else {
            deck.setVisibility(View.INVISIBLE);
        }
    }
}
