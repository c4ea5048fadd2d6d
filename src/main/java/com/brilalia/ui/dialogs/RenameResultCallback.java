/*
 * Handles only RESULT messages: it hides the rename screen's loading state and hands arg1 to
 * onRenameResult. Any other what returns false, so another handler may take it.
 */
package com.brilalia.ui.dialogs;

import android.os.Message;
import android.widget.TextView;

import com.welvovex.ui.langquat.ActivityMessageHandler;

/**
 * The rename dialog's server messages: RESULT carries the server's answer to the new name in
 * arg1 (0 or 1: accepted). A refused name leaves the dialog open and says so.
 */
public final class RenameResultCallback extends ActivityMessageHandler {
    public static final int RESULT = 1;

    private final RenameDialog owner;

    RenameResultCallback(RenameDialog owner, RenameDialog activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public boolean onMessage(Message message) {
        if (message.what != RESULT) {
            return false;
        }
        owner.hideLoading();
        owner.onRenameResult(message.arg1);
        // arg1 isn't checked here; the refusal text appears whenever the screen is still open
        // after onRenameResult.
        if (!owner.isFinishing()) {
            owner.statusText.setText("Đổi tên không thành công, hãy chọn tên khác");
            owner.statusText.setVisibility(TextView.VISIBLE);
        }
        return true;
    }
}
