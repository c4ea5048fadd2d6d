/*
 * Carries an error text to ZingLogin.showError; LoginThread posts it with runOnUiThread because
 * views may only be changed on the UI thread.
 */
package com.welvovex.ui.langquat;

/** Shows a login error on the login screen. */
final class LoginErrorTask implements Runnable {
    private final ZingLogin login;
    private final String text;

    LoginErrorTask(ZingLogin login, String text) {
        this.login = login;
        this.text = text;
    }

    @Override
    public void run() {
        login.showError(text);
    }
}
