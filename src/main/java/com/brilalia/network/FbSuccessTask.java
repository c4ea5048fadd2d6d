/*
 * Toasts a fixed text on the screen in front; the no-argument constructor supplies the success
 * text, and the failure subclass passes its own.
 */
package com.brilalia.network;

import com.welvovex.ui.langquat.BaseActivity;

/** The Facebook reward was given ("fb" with error 0). */
class FbSuccessTask implements Runnable {
    private final String message;

    FbSuccessTask() {
        this("Nhận thưởng Facebook thành công");
    }

    FbSuccessTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        // With no screen in front, no toast is shown.
        if (BaseActivity.getCurrent() != null) {
            BaseActivity.getCurrent().showToast(message);
        }
    }
}
