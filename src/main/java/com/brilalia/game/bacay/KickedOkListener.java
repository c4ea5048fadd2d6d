/*
 * After dismissing the message, sets the current table in GameKeys to an empty name and then
 * finishes the table activity, so the stored table no longer names this one.
 */
package com.brilalia.game.bacay;

import android.view.View;

import com.brilalia.logic.GameKeys;
import com.brilalia.ui.dialogs.DialogClickListener;
import com.brilalia.ui.dialogs.MessageDialog;

/** The player was put off the table (too little money): OK closes the table screen. */
final class KickedOkListener extends DialogClickListener {
    private final PlayingTableBacay table;

    KickedOkListener(PlayingTableBacay table, MessageDialog dialog) {
        super(dialog);
        this.table = table;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        GameKeys.getInstance().setCurrentTable("");
        table.finish();
    }
}
