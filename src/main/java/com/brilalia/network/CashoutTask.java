/*
 * Passes the cashed-out card's pin and serial to the screen in front when it implements
 * CashoutListener; on any other screen, or with no screen in front, the answer is dropped.
 */
package com.brilalia.network;

import com.brilalia.callback.CashoutListener;
import com.welvovex.ui.langquat.BaseActivity;

/** "cashout": the card the player cashed out (pin C, serial S), on the cash-out screen. */
final class CashoutTask implements Runnable {
    private final String cardPin;
    private final String cardSerial;

    CashoutTask(String cardPin, String cardSerial) {
        this.cardPin = cardPin;
        this.cardSerial = cardSerial;
    }

    @Override
    public void run() {
        // instanceof is false for null, so no separate null test is needed.
        if (BaseActivity.getCurrent() instanceof CashoutListener) {
            ((CashoutListener) BaseActivity.getCurrent()).showCashoutOk(cardPin, cardSerial);
        }
    }
}
