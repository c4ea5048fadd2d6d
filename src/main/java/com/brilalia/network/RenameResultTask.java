/*
 * Forwards a rename error code to the rename dialog's handler as a RESULT message, and drops it
 * when that dialog isn't the current screen.
 */
package com.brilalia.network;

import com.brilalia.ui.dialogs.RenameDialog;
import com.brilalia.ui.dialogs.RenameResultCallback;
import com.welvovex.ui.langquat.BaseActivity;

/** The answer to a new name ("rename", "NRULQ"): the rename dialog's handler takes it. */
class RenameResultTask implements Runnable {
    private final int error;

    RenameResultTask(int error) {
        this.error = error;
    }

    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof RenameDialog) {
            // arg1 carries the error code; sendToTarget queues it, so the dialog handles it later
            // on its handler's thread.
            BaseActivity.getCurrent().getHandler().obtainMessage(RenameResultCallback.RESULT, error, 0).sendToTarget();
        }
    }
}
