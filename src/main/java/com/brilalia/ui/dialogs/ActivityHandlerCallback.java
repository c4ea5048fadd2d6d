/*
 * Handles message 247 on the daily bonus screen by showing a message with the formatted amount and
 * the currency name; every other message is passed over.
 */
package com.brilalia.ui.dialogs;

import android.os.Message;

import com.brilalia.logic.GameConfig;
import com.brilalia.util.CodeUtil;
import com.welvovex.ui.langquat.ActivityMessageHandler;

/** The daily bonus screen's server messages: 247 is the bonus received (obj: the amount). */
final class ActivityHandlerCallback extends ActivityMessageHandler {
    private final DailyBonus owner;

    ActivityHandlerCallback(DailyBonus owner, DailyBonus activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public boolean onMessage(Message message) {
        // Returning false leaves other messages unhandled here.
        if (message.what != 247) {
            return false;
        }
        // obj must be an Integer, or the cast throws.
        owner.showMessage("Bạn đã nhận được " + CodeUtil.formatMoney((Integer) message.obj) + " "
                + GameConfig.getCurrencyName() + " quà tặng hằng ngày.");
        return true;
    }
}
