package com.brilalia.game.tala;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.brilalia.logic.TableRequest;
import com.vn.bai0102.xocdia.R;

/** Invites a player, by the name typed, to the table. */
class InvitePlayerClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final PlayingTableTala table;
    private EditText input;

    InvitePlayerClickListener(PlayingTableTala table) {
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        input = new EditText(table);
        input.setSingleLine(true);
        input.setHint(R.string.tala_invite_hint);
        new AlertDialog.Builder(table).setTitle(R.string.tala_invite).setView(input)
                .setPositiveButton(R.string.tala_invite, this)
                .setNegativeButton(R.string.dialog_cancel, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString().trim();
        if (name.length() > 0) {
            TableRequest.send("invite", "N", name);
        }
    }
}
