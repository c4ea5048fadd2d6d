/*
 * Finishes a lock password change. The loading state always ends, and on success the state that
 * ChangePasswordListener.request stored on the screen becomes GameKeys.lockState.
 */
package com.brilalia.ui.dialogs;

import android.os.Message;

import com.brilalia.logic.GameKeys;
import com.welvovex.ui.langquat.ActivityMessageHandler;

/**
 * The lock password screen's server messages: CHANGE_A is the server's "changea" answer, its
 * error code in arg1 (0: done). Done, the lock takes its new state and the screen closes.
 */
public final class AdvancePasswordHandlerCallback extends ActivityMessageHandler {
    public static final int CHANGE_A = 1;

    private final DialogAdvancePassword owner;

    AdvancePasswordHandlerCallback(DialogAdvancePassword owner, DialogAdvancePassword activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public boolean onMessage(Message message) {
        if (message.what != CHANGE_A) {
            return false;
        }
        // Hidden on both outcomes, so a failure doesn't leave the screen waiting.
        owner.hideLoading();
        if (message.arg1 == 0) {
            // requestedLockState was set before the request went out.
            GameKeys.lockState = owner.requestedLockState;
            // A requested state of 0 gives the removal message; ChangePasswordListener's -1 gives
            // the saved message.
            owner.showToast(owner.requestedLockState == 0 ? "Đã hủy mật khẩu khóa" : "Đã lưu mật khẩu khóa");
            owner.finish();
        } else {
            // On failure the screen stays open so the player can try again.
            owner.showToast("Không thành công, hãy kiểm tra mật khẩu khóa");
        }
        return true;
    }
}
