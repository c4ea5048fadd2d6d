/*
 * Forwards any click to ZingLogin.login(), which checks the fields and starts the background login
 * itself.
 */
package com.welvovex.ui.langquat;

import android.view.View;

/** The login button. */
final class LoginClickListener implements View.OnClickListener {
    private final ZingLogin login;

    LoginClickListener(ZingLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.login();
    }
}
