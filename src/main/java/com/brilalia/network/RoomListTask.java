/*
 * Asks the current screen to redraw its room buttons when it implements RoomListListener; other
 * screens ignore the event.
 */
package com.brilalia.network;

import com.brilalia.callback.RoomListListener;
import com.welvovex.ui.langquat.BaseActivity;

/** The rooms came ("2"/"getLR"): the lobby shows them. */
final class RoomListTask implements Runnable {
    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof RoomListListener) {
            ((RoomListListener) BaseActivity.getCurrent()).updateRoomButtons();
        }
    }
}
