/*
 * A Runnable that passes the player's VIP value, the badge layout and the fixed argument 60 to
 * BaseActivity.setVipBadge; the table argument is not kept.
 */
package com.brilalia.game.lieng;

import android.widget.RelativeLayout;

import com.welvovex.ui.langquat.BaseActivity;

/** Fills the seat's VIP bar with the player's VIP level. */
final class VipBadgeUpdater implements Runnable {
    private final PlayerModel player;
    private final RelativeLayout vipBadge;

    VipBadgeUpdater(PlayTableLieng table, PlayerModel player, RelativeLayout vipBadge) {
        this.player = player;
        this.vipBadge = vipBadge;
    }

    @Override
    public void run() {
        BaseActivity.setVipBadge(player.getVip(), vipBadge, 60);
    }
}
