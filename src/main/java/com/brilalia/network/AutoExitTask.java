/*
 * Toasts the server's message on the screen in front to say why the player was removed, and closes
 * that screen only while SocketClient.tableEvents is set.
 */
package com.brilalia.network;

import com.welvovex.ui.langquat.BaseActivity;

/** "autoExit": the server took the player off the table; its message shows and the table screen closes. */
final class AutoExitTask implements Runnable {
    private final String message;

    AutoExitTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        BaseActivity current = BaseActivity.getCurrent();
        if (current != null) {
            current.showToast(message);
            if (SocketClient.tableEvents != null) {
                current.finish();
            }
        }
    }
}
