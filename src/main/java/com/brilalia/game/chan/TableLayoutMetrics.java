/*
 * Card and profile sizes are computed once, as each instance is built, through BaseActivity.scale.
 * The deal animation uses them to centre a card on a point.
 */
package com.brilalia.game.chan;

import com.welvovex.ui.langquat.BaseActivity;

/** Sizes of the table in px: a card (long and narrow, as Chắn's are) and a seat's profile box. */
final class TableLayoutMetrics {
    final int cardWidth = BaseActivity.scale(20);
    final int cardHeight = BaseActivity.scale(56);
    final int profileWidth = BaseActivity.scale(62);
    final int profileHeight = BaseActivity.scale(82);

    TableLayoutMetrics(PlayingTableChan table) {
    }
}
