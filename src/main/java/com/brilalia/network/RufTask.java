/*
 * Runs the shared after-event step, then opens the rename dialog over the current screen.
 */
package com.brilalia.network;

import android.content.Intent;

import com.brilalia.ui.dialogs.RenameDialog;
import com.welvovex.ui.langquat.BaseActivity;

/** "RUF": the server named the player and asks for a name of their own: the rename dialog opens, and only a new name closes it. */
final class RufTask extends AfterEventTask {
    @Override
    public void run() {
        // Runs before the screen check, so the shared step happens even with no screen.
        super.run();
        BaseActivity current = BaseActivity.getCurrent();
        if (current != null) {
            current.startActivity(new Intent(current, RenameDialog.class));
        }
    }
}
