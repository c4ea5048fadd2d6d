package com.brilalia.network;

import com.brilalia.ui.dialogs.RenameDialog;
import com.welvovex.ui.langquat.BaseActivity;

/** The answer to a new name ("rename", "NRULQ"): the rename dialog takes it. */
class RenameResultTask implements Runnable {
    private final int error;

    RenameResultTask(int error) {
        this.error = error;
    }

    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof RenameDialog) {
            ((RenameDialog) BaseActivity.getCurrent()).onRenameResult(error);
        }
    }
}
