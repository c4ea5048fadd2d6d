/*
 * Closes the not-enough-money dialog it was built with and does nothing else.
 */
package com.welvovex.ui.fun52;

import android.view.View;

import com.brilalia.ui.dialogs.MessageDialog;

/** "Đồng ý" of the not-enough-money prompt: closes it. */
final class LowMoneyConfirmListener implements View.OnClickListener {
	private final MessageDialog dialog;

	LowMoneyConfirmListener(Lobby52Fun lobby, MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
