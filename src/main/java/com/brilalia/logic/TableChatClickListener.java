package com.brilalia.logic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.vn.bai0102.xocdia.R;

/** The table's chat button: a line to type, sent to the table as a chat request. */
final class TableChatClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final GameTableActivity table;
    private EditText input;

    TableChatClickListener(GameTableActivity table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        input = new EditText(table);
        input.setSingleLine(true);
        input.setHint(R.string.table_chat_hint);
        new AlertDialog.Builder(table).setView(input)
                .setPositiveButton(R.string.table_chat_send, this)
                .setNegativeButton(R.string.dialog_cancel, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        TableRequest.send("chattable", "Data", text);
    }
}
