/*
 * Moves from the login screen to the menu when a login completes, and does nothing on any other
 * screen.
 */
package com.brilalia.network;

import android.content.Intent;
import com.brilalia.activity.MenuActivity;
import com.welvovex.ui.langquat.BaseActivity;
import com.welvovex.ui.langquat.ZingLogin;
import org.json.JSONObject;

/** The login is done: the login screen gives way to the menu. (A login again on reconnect keeps the screen.) */
final class LoginTask implements Runnable {
    private final JSONObject loginData;

    LoginTask(JSONObject loginData) {
        this.loginData = loginData;
    }

    @Override
    public void run() {
        BaseActivity current = BaseActivity.getCurrent();
        if (current instanceof ZingLogin) {
            current.startActivity(new Intent(current, MenuActivity.class));
            // Finishing after starting the menu takes the login screen off the back stack, so Back
            // does not return to it.
            current.finish();
        }
    }
}
