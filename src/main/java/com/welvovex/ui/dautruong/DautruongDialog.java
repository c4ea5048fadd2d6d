/*
 * A single-button dialog whose message shows the GameActivity table's name on one line and its
 * formatted stake on the next. addLine appends more lines to it.
 */
package com.welvovex.ui.dautruong;

import com.brilalia.ui.dialogs.MessageDialog;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.game.GameActivity;

/** The table's name and stake, shown on entering a GameActivity table. */
public class DautruongDialog extends MessageDialog {
    public DautruongDialog(GameActivity activity, int bet) {
        super(activity);
        // Each label is followed directly by its value, with nothing added between them.
        setMessage(activity.getString(R.string.c3_game_txt_ban) + activity.getController().tableName + "\n"
                + activity.getString(R.string.c3_game_txt_cuoc) + CodeUtil.formatMoney(bet));
        useSingleButton();
    }

    /** Adds a line to the message. */
    protected void addLine(String line) {
        // This reads back the text already shown, so each call appends after all earlier lines.
        setMessage(((android.widget.TextView) findViewById(R.id.message_text)).getText() + "\n" + line);
    }
}
