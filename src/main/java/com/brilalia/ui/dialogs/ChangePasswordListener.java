/*
 * The click checks the new password against its repeat, then request records the wanted lock state
 * on the screen, shows loading and sends changea. AdvancePasswordHandlerCallback then handles the
 * answer.
 */
package com.brilalia.ui.dialogs;

import android.view.View;

import com.brilalia.logic.TableRequest;

/**
 * Changes the lock password: the old one (edtp1), the new one (edtp2) typed again (edtp3). The
 * lock requests are one: {"evt":"changea","O":old,"N":new}, with "" for the old password when none
 * is set and "" for the new one to remove it; the server answers "changea" with its error code.
 */
final class ChangePasswordListener implements View.OnClickListener {
    private final DialogAdvancePassword owner;

    ChangePasswordListener(DialogAdvancePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (confirmed(owner)) {
            // The old password is sent as typed, empty included; -1 is the lock state kept once
            // the server agrees.
            request(owner, owner.oldPasswordField.getText().toString(), owner.newPasswordField.getText().toString(), -1);
        }
    }

    /** The new password is given and typed the same twice; otherwise a toast says what is wrong. */
    static boolean confirmed(DialogAdvancePassword owner) {
        String password = owner.newPasswordField.getText().toString();
        // An empty new password is refused here, so this button never sends a removal.
        if (password.isEmpty()) {
            owner.showToast("Hãy nhập mật khẩu khóa mới");
            return false;
        }
        // For example, new "1234" with repeat "1243" fails here, while "1234" twice passes.
        if (!password.equals(owner.repeatPasswordField.getText().toString())) {
            owner.showToast("Mật khẩu nhập lại không khớp");
            return false;
        }
        return true;
    }

    /** Sends the lock request; lockState is what GameKeys.lockState becomes once the server agrees. */
    static void request(DialogAdvancePassword owner, String oldPassword, String password, int lockState) {
        // Stored before sending, so the answer handler never reads a state older than this
        // request.
        owner.requestedLockState = lockState;
        owner.showLoading("Đang thực hiện...");
        // The arguments after the event name are key, value pairs.
        TableRequest.send("changea", "O", oldPassword, "N", password);
    }
}
