/*
 * Guards the claim with the screen's locked flag, routes server messages to the bonus screen's
 * handler, shows loading, and sends dp.
 */
package com.brilalia.ui.dialogs;

import android.view.View;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.TableRequest;

/**
 * Claims today's bonus once: sends {"evt":"dp"}. The server's "dp" answer reaches the screen's
 * handler as message 247 (ActivityHandlerCallback), so the screen takes the player's server
 * messages from here on.
 */
final class DailyBonusClaimListener implements View.OnClickListener {
    private final DailyBonus owner;

    DailyBonusClaimListener(DailyBonus owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Taps while locked do nothing, so a double tap sends one request.
        if (owner.locked) {
            return;
        }
        owner.locked = true;
        // Set before sending, so the answer can't reach the previous handler.
        GameKeys.getInstance().handler = owner.getHandler();
        owner.showLoading("Đang nhận quà...");
        TableRequest.send("dp");
    }
}
