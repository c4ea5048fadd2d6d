/*
 * Only ends the loading state of the screen in front; the data and page are kept in protected
 * fields that subclasses can read.
 */
package com.brilalia.network;

import com.welvovex.ui.langquat.BaseActivity;
import org.json.JSONArray;

/**
 * A page of a list came ("20" top players, "21" cash-out, "22" mail; the screen's handler got it as
 * a message): the screen stops waiting for it.
 */
class Evt20Task implements Runnable {
    protected final JSONArray data;
    protected final int page;

    Evt20Task(JSONArray data, int page) {
        this.data = data;
        this.page = page;
    }

    @Override
    public void run() {
        // With no screen in front there is nothing to hide.
        if (BaseActivity.getCurrent() != null) {
            BaseActivity.getCurrent().hideLoading();
        }
    }
}
