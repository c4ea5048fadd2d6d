/*
 * Adapts Handler.Callback so that a screen's handler passes each message to the subclass's
 * onMessage, and holds the screen for the subclass to use.
 */
package com.welvovex.ui.langquat;

import android.os.Handler;
import android.os.Message;

/** The callback of a screen's handler: subclasses handle each message in onMessage. */
public abstract class ActivityMessageHandler implements Handler.Callback {
    protected final BaseActivity activity;

    public ActivityMessageHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        return onMessage(message);
    }

    public abstract boolean onMessage(Message message);
}
