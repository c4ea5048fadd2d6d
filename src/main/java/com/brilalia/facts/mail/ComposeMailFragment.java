/*
 * The recipient is kept in a static field, so it is shared by all instances and survives the view
 * being built again. A name set before the view exists is applied in onCreateView. The input
 * fields are package-visible so that SendMailListener can read them.
 */
package com.brilalia.facts.mail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brilalia.logic.BaseFragment;
import com.vn.bai0102.xocdia.R;

/**
 * The mail being written: its recipient (kept until reset, which the mail screen does when it
 * opens) and its text; "Gửi thư" sends it.
 */
public class ComposeMailFragment extends BaseFragment {
    /**
     * Because the field is static, it outlives the fragment, until reset clears it.
     */
    private static String recipient = "";
    EditText recipientInput;
    EditText textInput;

    public static void reset() {
        recipient = "";
    }

    public void setRecipient(String name) {
        recipient = name;
        // Before onCreateView, the input does not exist yet, so the name is only stored here.
        if (recipientInput != null) {
            recipientInput.setText(name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = inflateTab(inflater, container, R.layout.f_compose);
        recipientInput = (EditText) root.findViewById(R.id.mail_to);
        textInput = (EditText) root.findViewById(R.id.mail_text);
        // This restores the stored name, including one set while no view existed.
        recipientInput.setText(recipient);
        root.findViewById(R.id.tab_button).setOnClickListener(new SendMailListener(this));
        return root;
    }
}
