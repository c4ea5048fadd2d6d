/*
 * Reads the compose fragment's fields and sends them as a "sendmail" request through TableRequest.
 */
package com.brilalia.facts.mail;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** "Gửi thư": the mail goes to its recipient, {"evt":"sendmail","N":TO,"Data":TEXT}; a mail without recipient or text is not sent. */
final class SendMailListener implements View.OnClickListener {
    private final ComposeMailFragment fragment;

    SendMailListener(ComposeMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String to = fragment.recipientInput.getText().toString().trim();
        String text = fragment.textInput.getText().toString().trim();
        if (to.length() == 0 || text.length() == 0) {
            return;
        }
        TableRequest.send("sendmail", "N", to, "Data", text);
        // Only the text is cleared; the recipient stays for the next mail.
        fragment.textInput.setText("");
    }
}
