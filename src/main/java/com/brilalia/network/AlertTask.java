/*
 * Shows a server text on the screen in front when run; the subclasses for numbered notices only
 * choose which text is passed in.
 */
package com.brilalia.network;

import com.welvovex.ui.langquat.BaseActivity;

/** A text of the server ("salert"...) shown in a message on the current screen. */
class AlertTask implements Runnable {
    private final String message;

    AlertTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        BaseActivity current = BaseActivity.getCurrent();
        // A null or empty text shows nothing, so a notice without its field is skipped quietly.
        if (current != null && message != null && message.length() > 0) {
            current.showMessage(message);
        }
    }
}
