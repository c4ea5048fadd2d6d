/*
 * Routes the answer to a lock password change: the lock password dialog receives it as a handler
 * message, and any other screen gets the inherited toast with the "cấp 2" label.
 */
package com.brilalia.network;

import com.brilalia.ui.dialogs.AdvancePasswordHandlerCallback;
import com.brilalia.ui.dialogs.DialogAdvancePassword;
import com.welvovex.ui.langquat.BaseActivity;

/** The answer to a change of the lock (second) password ("changea"): the lock password screen's handler takes it. */
final class ChangeAResultTask extends ChangePassResultTask {
    private final int error;

    ChangeAResultTask(int error) {
        super(error, "Đổi mật khẩu cấp 2");
        // The superclass keeps its error private, so this copy is what the handler message
        // carries.
        this.error = error;
    }

    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof DialogAdvancePassword) {
            // arg1 carries the error code, where 0 means success.
            BaseActivity.getCurrent().getHandler().obtainMessage(AdvancePasswordHandlerCallback.CHANGE_A, error, 0).sendToTarget();
        } else {
            super.run();
        }
    }
}
