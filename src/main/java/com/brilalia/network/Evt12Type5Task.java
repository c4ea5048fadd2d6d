/*
 * Starts the chat head service from the screen in front and passes the raw data string as its
 * "data" extra; splitting the string into receiver, text and sender is done by the service.
 */
package com.brilalia.network;

import android.content.Intent;

import com.welvovex.headchat.ChatHeadService;
import com.welvovex.ui.langquat.BaseActivity;

/** "12" of type 5: a private chat message ("RECEIVER#TEXT#SENDER"); the chat head shows it. */
final class Evt12Type5Task implements Runnable {
    private final String data;

    Evt12Type5Task(String data) {
        this.data = data;
    }

    @Override
    public void run() {
        BaseActivity current = BaseActivity.getCurrent();
        if (current != null) {
            current.startService(new Intent(current, ChatHeadService.class).putExtra("data", data));
        }
    }
}
