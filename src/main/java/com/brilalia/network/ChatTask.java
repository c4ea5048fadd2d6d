/*
 * Stores a lobby chat message by channel in GameKeys, then signals the current screen's handler so
 * that it can show the message.
 */
package com.brilalia.network;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.User;
import com.welvovex.ui.dautruong.ChatRoomCallback;

import org.json.JSONObject;

/**
 * A lobby chat message {"evt":"chat","T":channel,"N":sender,"Data":text}: it joins its channel's
 * messages, and the screen in front hears of it (message 114).
 */
final class ChatTask implements Runnable {
    private final JSONObject json;

    ChatTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        // The opt readers give 0 for a missing channel and "" for a missing sender or text, so a
        // partial message is still stored.
        GameKeys.addChatMessage(json.optInt("T"), json.optString("N"), json.optString("Data"));
        // With no handler set, the message is only stored.
        if (User.getInstance().handler != null) {
            User.getInstance().handler.sendEmptyMessage(ChatRoomCallback.NEW_MESSAGE);
        }
    }
}
