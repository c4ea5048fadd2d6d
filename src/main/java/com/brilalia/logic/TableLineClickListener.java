/*
 * Each click opens a dialog with a new single-line input. Its OK button calls back into this same
 * object, which reads that input and sends the trimmed text through TableRequest. hint and button
 * are string resource ids, and button serves as both the title and the OK label.
 */
package com.brilalia.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.vn.bai0102.xocdia.R;

/** A table's button that asks for a line (a chat line, a name) and sends it as {"evt":evt, key:line}. */
public class TableLineClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final Activity table;
    private final int hint;
    private final int button;
    private final String evt;
    private final String key;
    private EditText input;

    public TableLineClickListener(Activity table, int hint, int button, String evt, String key) {
        this.table = table;
        this.hint = hint;
        this.button = button;
        this.evt = evt;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        // The new input replaces the previous one, so the dialog callback always reads the input
        // of the dialog that was just opened.
        input = new EditText(table);
        input.setSingleLine(true);
        input.setHint(hint);
        new AlertDialog.Builder(table).setTitle(button).setView(input)
                .setPositiveButton(button, this)
                .setNegativeButton(R.string.dialog_cancel, null).show();
    }

    /** An empty line is not sent. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String line = input.getText().toString().trim();
        if (line.length() > 0) {
            TableRequest.send(evt, key, line);
        }
    }
}
