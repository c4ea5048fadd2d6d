/*
 * The send button of one DialogChat screen, bound to the player name it was built with.
 */
package com.brilalia.ui.dialogs;

import android.view.View;

import com.brilalia.logic.TableRequest;

/**
 * Sends the typed text as a private message to one player: {"evt":"chat","T":4,"N":name,"Data":text}
 * (chat type 4 is private). An empty text is not sent; a sent one closes the screen.
 */
final class SendChatListener implements View.OnClickListener {
    private final DialogChat owner;
    private final String userName;

    SendChatListener(DialogChat owner, String userName) {
        this.owner = owner;
        this.userName = userName;
    }

    @Override
    public void onClick(View view) {
        // Trimmed first, so spaces alone count as empty, and a sent text loses its outer spaces.
        String text = owner.chatContent.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        TableRequest.send("chat", "T", 4, "N", userName, "Data", text);
        // The toast and finish come after the send call, so the screen closes once the request has
        // been handed to TableRequest.
        owner.showToast("Đã gửi tin nhắn");
        owner.finish();
    }
}
