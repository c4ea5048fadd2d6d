/*
 * Ends the loading state of the screen in front and toasts the result of the password change,
 * labelled by what.
 */
package com.brilalia.network;

import com.welvovex.ui.langquat.BaseActivity;

/** The answer to a change of password ("changepass"; error 0 is success). */
class ChangePassResultTask implements Runnable {
    private final int error;
    private final String what;

    ChangePassResultTask(int error) {
        this(error, "Đổi mật khẩu");
    }

    ChangePassResultTask(int error, String what) {
        this.error = error;
        this.what = what;
    }

    @Override
    public void run() {
        BaseActivity current = BaseActivity.getCurrent();
        if (current != null) {
            current.hideLoading();
            // Example: error 0 gives "Đổi mật khẩu thành công"; any other code, including a
            // negative one, gives "Đổi mật khẩu không thành công".
            current.showToast(what + (error == 0 ? " thành công" : " không thành công"));
        }
    }
}
