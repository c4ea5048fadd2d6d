/*
 * Clears the current screen's progress indicator when it implements ProgressListener;
 * RoomListDelayedTask reuses this for room lists.
 */
package com.brilalia.network;

import com.brilalia.callback.ProgressListener;
import com.welvovex.ui.langquat.BaseActivity;

/** The answer the lobby waited for came (a room's tables, "selectR"): its progress indicator goes. */
class SelectRoomTask implements Runnable {
    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof ProgressListener) {
            ((ProgressListener) BaseActivity.getCurrent()).hideProgress();
        }
    }
}
