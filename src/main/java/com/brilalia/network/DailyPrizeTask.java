/*
 * Opens the daily bonus screen on top of whatever screen is in front; with no screen in front,
 * nothing opens.
 */
package com.brilalia.network;

import android.content.Intent;

import com.brilalia.ui.dialogs.DailyBonus;
import com.welvovex.ui.langquat.BaseActivity;

/** The daily prize ("dp") offered on the lobby: the daily bonus screen opens, where the player claims it. */
final class DailyPrizeTask implements Runnable {
    DailyPrizeTask(int ag) {
    }

    @Override
    public void run() {
        BaseActivity current = BaseActivity.getCurrent();
        if (current != null) {
            // The Intent carries no extras.
            current.startActivity(new Intent(current, DailyBonus.class));
        }
    }
}
