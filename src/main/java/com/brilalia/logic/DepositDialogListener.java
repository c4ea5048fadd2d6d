/*
 * Opens the screen through GameScreens.open from the given activity, with an Intent whose only
 * content is the appcode extra.
 */
package com.brilalia.logic;

import android.content.Intent;
import android.view.View;

import com.brilalia.activity.GameScreens;
import com.brilalia.ui.dialogs.MessageDialog;
import com.welvovex.ui.langquat.BaseActivity;

/** "Nạp Gold": closes the dialog and opens the top-up screen (the special screen's recharge tab, appcode 16). */
final class DepositDialogListener implements View.OnClickListener {
    private final MessageDialog dialog;
    private final BaseActivity activity;

    DepositDialogListener(GameConfigs configs, MessageDialog dialog, BaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before opening, so it closes even when the screen does not open.
        dialog.dismiss();
        GameScreens.open(activity, GameScreens.SPECIAL, new Intent().putExtra("appcode", 16));
    }
}
