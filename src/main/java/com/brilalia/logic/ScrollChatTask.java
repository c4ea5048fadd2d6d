/*
 * Scrolls a text view so that its last line sits at the bottom of the visible area; the history
 * panel's task reuses the same calculation.
 */
package com.brilalia.logic;

import android.text.Layout;
import android.widget.TextView;

/** Scrolls the chat log to its last line. */
class ScrollChatTask implements Runnable {
    protected final ChatGameActivity activity;

    ScrollChatTask(ChatGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        scrollToEnd(activity.chatContent);
    }

    static void scrollToEnd(TextView text) {
        Layout layout = text.getLayout();
        // Before the view's first layout pass there is no layout, and nothing scrolls.
        if (layout != null) {
            int visible = text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom();
            // Example: height 400, paddings 10 and 10 and the last line ending at 1000 give a
            // scroll of 620; text shorter than the view gives 0.
            text.scrollTo(0, Math.max(0, layout.getLineTop(text.getLineCount()) - visible));
        }
    }
}
