/*
 * The service posts this task after each message. Its run hides the mark by reaching into the
 * service's notifyIcon field, and the service cancels any pending run before posting a new one.
 */
package com.welvovex.headchat;

import android.view.View;

/** Hides the new-message mark of the head a while after a message came. */
final class HideNotifyRunnable implements Runnable {
	private final ChatHeadService service;

	HideNotifyRunnable(ChatHeadService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.notifyIcon.setVisibility(View.GONE);
	}
}
