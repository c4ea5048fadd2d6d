/*
 * Closes the not-enough-money dialog, then opens the special screen on RECHARGE through
 * SpecialScreenClickListener.open.
 */
package com.welvovex.ui.fun52;

import android.view.View;

import com.brilalia.ui.dialogs.MessageDialog;

/** "Nạp tiền" of the not-enough-money prompt: closes it and opens the recharge. */
final class TopUpDialogListener implements View.OnClickListener {
	private final Lobby52Fun lobby;
	private final MessageDialog dialog;

	TopUpDialogListener(Lobby52Fun lobby, MessageDialog dialog) {
		this.lobby = lobby;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		SpecialScreenClickListener.open(lobby, SpecialScreenClickListener.RECHARGE);
	}
}
