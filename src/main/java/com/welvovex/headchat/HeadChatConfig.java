/*
 * Holds the chat head's log tag. The private constructor keeps the class from being instantiated.
 */
package com.welvovex.headchat;

/** Settings of the chat head. */
final class HeadChatConfig {
	/** Log tag. */
	static String TAG = "HeadChat";

	private HeadChatConfig() {
	}
}
