/*
 * Checks the two new-password inputs on the client and then sends the request. The fragment and
 * its activity are reached through the fragment, so it must be attached when the click happens.
 */
package com.brilalia.facts.personalInfo;

import android.view.View;

import com.brilalia.logic.TableRequest;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * "Đổi mật khẩu": with the new password typed twice alike, asks the server for it,
 * {"evt":"changepass","O":OLD,"N":NEW,"S":LOCK_PASSWORD}; the server answers "changepass".
 */
final class ChangePassClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    ChangePassClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes the hosting activity is a BaseActivity, because showToast and
        // showLoading come from it.
        BaseActivity screen = (BaseActivity) fragment.getActivity();
        String password = fragment.newPasswordInput.getText().toString();
        // An empty password, or one that does not match the confirmation ("abc" against "abd"),
        // shows a toast and sends nothing.
        if (password.length() == 0 || !password.equals(fragment.confirmPasswordInput.getText().toString())) {
            screen.showToast(screen.getString(R.string.account_mismatch));
            return;
        }
        // Stored before the request goes out, so it is already present when the answer arrives.
        fragment.newPassword = password;
        TableRequest.send("changepass", "O", fragment.oldPasswordInput.getText().toString(), "N", password,
                "S", fragment.securityInput.getText().toString());
        // The loading indicator stays up until something hides it.
        screen.showLoading(screen.getString(R.string.account_change));
    }
}
