/*
 * Builds a dialog whose number field starts at the current bet. OK runs onClick, which parses the
 * field and sends a positive value as the table's "setting" request; Cancel just closes.
 */
package com.brilalia.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.brilalia.listener.TableListener;
import com.vn.bai0102.xocdia.R;

/**
 * The table's settings for its host: the bet, sent to the server as the table's setting; the
 * server's "setting" answer gives the table its new props.
 */
public class BetDialog implements DialogInterface.OnClickListener {
    /**
     * Protected so that a subclass can add to the dialog before show builds it.
     */
    protected final AlertDialog.Builder builder;
    private final EditText betInput;

    /** table: the table whose settings these are. */
    public BetDialog(Context context, TableListener table, int bet) {
        betInput = new EditText(context);
        // The number input type gives a digit keyboard without a sign.
        betInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        betInput.setText(String.valueOf(bet));
        builder = new AlertDialog.Builder(context).setTitle(R.string.table_settings).setView(betInput)
                .setPositiveButton(R.string.dialog_ok, this).setNegativeButton(R.string.dialog_cancel, null);
    }

    public void show() {
        builder.show();
    }

    /** Sends the bet typed; a bet that is not a positive number stays unsent. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // " 250 " parses to 250; an empty field, or digits past Integer.MAX_VALUE, throw and
            // send nothing.
            int bet = Integer.parseInt(betInput.getText().toString().trim());
            if (bet > 0) {
                // Following TableRequest's key-value pairs, this goes out as evt "setting" with M
                // set to the bet.
                TableRequest.send("setting", "M", bet);
            }
        } catch (NumberFormatException e) {
            return;
        }
    }
}
