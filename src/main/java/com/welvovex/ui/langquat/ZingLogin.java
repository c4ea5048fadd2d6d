/*
 * Fills the two fields from the default preferences' username and password entries on create and
 * hands the typed values to LoginThread on a new thread. login() and showError() are its two entry
 * points: the button's listener calls login, and LoginErrorTask calls showError on the UI thread
 * when the server cannot be reached. The loading indicator that login shows is hidden in this
 * class only by showError.
 */
package com.welvovex.ui.langquat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vn.bai0102.xocdia.R;

/**
 * The login screen that the launcher opens: user name, password and the login button. The login
 * connects to the game server and sends the login request; the server's "0" opens the menu.
 */
public class ZingLogin extends BaseActivity {
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zing_login);
        usernameInput = (EditText) findViewById(R.id.login_username);
        passwordInput = (EditText) findViewById(R.id.login_password);
        messageText = (TextView) findViewById(R.id.login_message);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing keys give empty fields, which login() then refuses until something is typed.
        usernameInput.setText(prefs.getString("username", ""));
        passwordInput.setText(prefs.getString("password", ""));
        findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(this));
    }

    /** Logs in with the name and password typed, off the UI thread; a name or password left empty is refused here. */
    void login() {
        // Only the name is trimmed; a password made of spaces counts as non-empty and is sent
        // exactly as typed.
        String name = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (name.length() == 0 || password.length() == 0) {
            showError(getString(R.string.login_empty));
            return;
        }
        // Clears any earlier error before the wait indicator shows, so a stale message does not
        // stay under the new attempt.
        messageText.setText("");
        showLoading(getString(R.string.login_wait));
        // A new thread is started on every valid press; nothing here stops a second press while
        // one login is still running.
        new Thread(new LoginThread(this, name, password), "login").start();
    }

    void showError(String text) {
        hideLoading();
        messageText.setText(text);
    }
}
