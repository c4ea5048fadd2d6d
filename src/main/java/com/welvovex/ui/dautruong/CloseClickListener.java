/*
 * Closes whichever activity it was built with when clicked.
 */
package com.welvovex.ui.dautruong;

import android.app.Activity;
import android.view.View;

/** The close button of the special screen and of the chat room: the screen closes. */
final class CloseClickListener implements View.OnClickListener {
	private final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
