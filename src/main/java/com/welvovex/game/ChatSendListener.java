package com.welvovex.game;

import android.view.View;

/** Sends the typed line as table chat (an empty line is not sent) and closes the panel. */
final class ChatSendListener extends ChatCloseListener {
    ChatSendListener(GameActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
        String text = activity.chatInput.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        TableController.send("chattable", "Data", text);
        activity.chatInput.setText("");
        super.onClick(view);
    }
}
