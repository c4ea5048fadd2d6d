/*
 * Announces a gift of money on the screen in front, with the amount formatted by CodeUtil followed
 * by the currency name from GameConfig.
 */
package com.brilalia.network;

import com.brilalia.logic.GameConfig;
import com.brilalia.util.CodeUtil;
import com.welvovex.ui.langquat.BaseActivity;

/** The player was given money ("7" after the login, "31"): a message tells how much. */
class Evt7Task implements Runnable {
    private final int ag;

    Evt7Task(int ag) {
        this.ag = ag;
    }

    @Override
    public void run() {
        BaseActivity current = BaseActivity.getCurrent();
        // A zero or negative amount shows nothing.
        if (current != null && ag > 0) {
            current.showMessage("Bạn được tặng " + CodeUtil.formatMoney(ag) + " " + GameConfig.getCurrencyName());
        }
    }
}
