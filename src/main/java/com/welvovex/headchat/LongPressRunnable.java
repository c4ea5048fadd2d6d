/*
 * Runs once the finger has stayed down on the head. It marks the touch as a drag and shows the
 * delete zone, so the head can now be dropped there.
 */
package com.welvovex.headchat;

import android.view.View;

/** The finger stayed down on the head: it may now be dropped on the delete zone, which shows. */
final class LongPressRunnable implements Runnable {
	private final ChatHeadTouchListener listener;

	LongPressRunnable(ChatHeadTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// This writes ChatHeadTouchListener's own moving field, which that listener's later touch
		// events read.
		listener.moving = true;
		listener.service.deleteView.setVisibility(View.VISIBLE);
	}
}
