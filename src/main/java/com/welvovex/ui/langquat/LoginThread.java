/*
 * Runs on the thread that ZingLogin.login starts, so the blocking connect and the login request
 * stay off the UI thread.
 */
package com.welvovex.ui.langquat;

import com.brilalia.logic.User;
import com.brilalia.network.SocketClient;
import com.vn.bai0102.xocdia.R;

import java.io.IOException;

/** Connects to the game server and sends the login; a server that can't be reached is told on the login screen. */
final class LoginThread implements Runnable {
    private final ZingLogin login;
    private final String name;
    private final String password;

    LoginThread(ZingLogin login, String name, String password) {
        this.login = login;
        this.name = name;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            SocketClient.getInstance().connect();
            // Reached only when connect returned without throwing.
            User.login(name, password);
        } catch (IOException e) {
            // Only IOException is caught; the message goes to the UI thread, where showError also
            // hides the loading indicator that login() showed.
            login.runOnUiThread(new LoginErrorTask(login, login.getString(R.string.login_no_server)));
        }
    }
}
