/*
 * Gathers the views of one seat that the clearing and reset runnables restore, taken from the seat
 * when built; the effect views and the animation start empty.
 */
package com.welvovex.game;

import android.view.View;
import android.widget.TextView;

/**
 * The views a seat's last play leaves on the table (ClearTableRunnable and ResetTableRunnable put
 * them back): effects on the table's top layer, the seat's label, its highlight (a winner's frame,
 * or the ready mark of the local seat) and its status line (the last chat line).
 */
final class TableViews {
    final GameActivity screen;
    final TableController controller;
    View actionEffect, extraEffect;
    BubbleView actionLabel;
    View highlightView;
    TextView statusText;
    CharSequence defaultStatus = "";
    Object animation;

    TableViews(Seat seat) {
        controller = seat.controller;
        screen = controller.activity;
        actionLabel = seat.chatBubble;
        // Only DealerSeat has frameView; any other seat, such as the local one, is highlighted
        // through its ready mark.
        highlightView = seat instanceof DealerSeat ? ((DealerSeat) seat).frameView : seat.readyStateView;
        statusText = seat.chatText;
    }
}
