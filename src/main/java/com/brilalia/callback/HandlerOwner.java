/*
 * A single accessor; the lobby and the menu store its result in User.handler.
 */
package com.brilalia.callback;

import android.os.Handler;

/** A screen whose handler receives the server's messages. */
public interface HandlerOwner {
    Handler getHandler();
}
