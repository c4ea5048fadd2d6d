/*
 * Runs once the server accepts a login: it clears the current screen's loading state, stores the
 * credentials in the default shared preferences, then wakes every thread waiting on
 * BaseActivity.loginLock.
 */
package com.brilalia.network;

import android.preference.PreferenceManager;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.User;
import com.welvovex.ui.langquat.BaseActivity;

/** The login was accepted ("0"): the wait ends, the login is kept for the next start, and the login may go on. */
final class LoginStartTask implements Runnable {
    @Override
    public void run() {
        BaseActivity current = BaseActivity.getCurrent();
        if (current != null) {
            current.hideLoading();
            // commit writes synchronously, so the credentials are stored before the waiting thread
            // is woken.
            PreferenceManager.getDefaultSharedPreferences(current).edit().putString("username", User.getInstance().getUsername())
                    .putString("password", GameKeys.password).commit();
        }
        // Outside the screen check so waiters wake even with no screen; notifyAll must hold the
        // lock's monitor.
        synchronized (BaseActivity.loginLock) {
            BaseActivity.loginLock.notifyAll();
        }
    }
}
