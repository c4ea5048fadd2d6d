/*
 * Runs the shared scrollToEnd on the activity's chat history view instead of the chat log.
 */
package com.brilalia.logic;

/** Scrolls the chat panel's history to its last line. */
final class ScrollHistoryTask extends ScrollChatTask {

    ScrollHistoryTask(ChatGameActivity activity) {
        super(activity);
    }

    @Override
    public void run() {
        scrollToEnd(activity.chatHistoryText);
    }
}
