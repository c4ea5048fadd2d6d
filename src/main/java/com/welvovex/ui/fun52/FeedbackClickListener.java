/*
 * Opens the special screen with appcode 19 when the feedback view is tapped.
 */
package com.welvovex.ui.fun52;

/** Feedback: the special screen's help tabs, on its page for feedback. */
final class FeedbackClickListener extends SpecialScreenClickListener {
	FeedbackClickListener(Lobby52Fun lobby) {
		super(lobby, 19);
	}
}
