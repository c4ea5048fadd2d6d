/*
 * Sends a chat line from the panel: the click calls sendInput, which sends through sendChat and
 * then, only when a line really went out, clears the input and hides the keyboard. The static
 * methods take the activity and the input as arguments, so they can serve any input.
 */
package com.brilalia.logic;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brilalia.network.SocketClient;

import org.json.JSONObject;

/** The send button of the chat panel: sends the typed line to the table. */
final class SendClickListener implements View.OnClickListener {
    private final ChatGameActivity activity;

    SendClickListener(ChatGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        sendInput(activity, activity.chatInput);
    }

    /** Sends a chat line to the table; a blank line is not sent. The server echoes it as "chattable". */
    static boolean sendChat(CharSequence text) {
        // Example: "  hi  " is sent as "hi", while "   " trims to empty and nothing is sent.
        String line = text.toString().trim();
        if (line.length() == 0) {
            return false;
        }
        // JSONObject.quote escapes quotes and backslashes, so a typed line cannot break the
        // message's JSON.
        SocketClient.getInstance().send("{\"evt\":\"chattable\",\"Data\":" + JSONObject.quote(line) + "}");
        return true;
    }

    /** Sends the text of an input, then empties it and puts the keyboard away. */
    static void sendInput(ChatGameActivity activity, EditText input) {
        // A rejected blank line stays in the input, and the keyboard stays up.
        if (sendChat(input.getText())) {
            input.setText("");
            hideKeyboard(activity, input);
        }
    }

    static void hideKeyboard(ChatGameActivity activity, EditText input) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
