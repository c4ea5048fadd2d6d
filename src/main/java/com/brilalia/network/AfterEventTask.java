/*
 * Asks the screen in front to redraw the player's record when it implements UserInfoListener;
 * other screens are left alone.
 */
package com.brilalia.network;

import com.brilalia.callback.UserInfoListener;
import com.welvovex.ui.langquat.BaseActivity;

/** After each server event, and after events that change the player's record: the screen shows the record again. */
class AfterEventTask implements Runnable {
    @Override
    public void run() {
        // instanceof is false for null, so when no screen is in front nothing happens.
        if (BaseActivity.getCurrent() instanceof UserInfoListener) {
            ((UserInfoListener) BaseActivity.getCurrent()).refreshInfo();
        }
    }
}
