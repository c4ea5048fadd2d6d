/*
 * Builds a form with a stake field and one checkbox per label of a string array, and on OK turns
 * it into a "setting" request through TableRequest. The public constructor takes the Chắn labels
 * and checks the boxes from the table's flags. Subclasses use the protected constructor with their
 * own labels, possibly none, and may override accepts to change which stakes are sent.
 */
package com.brilalia.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brilalia.game.chan.PlayingTableChan;
import com.vn.bai0102.xocdia.R;

/**
 * The host's settings of a Chắn table: the stake and the rules gà, hướng dẫn and đền làng, sent as
 * {"evt":"setting","M":STAKE,"G":0|1,"H":0|1,"D":0|1}; the server's "setting" gives the table its
 * new props.
 */
public class TableConfigDialog implements DialogInterface.OnClickListener {
    private static final String[] RULES = { "G", "H", "D" };
    protected final AlertDialog.Builder builder;
    private final EditText stakeInput;
    private final CheckBox[] rules;

    /** table: the table whose settings these are; the rules start as the table has them. */
    public TableConfigDialog(Context context, PlayingTableChan table, int stake) {
        // The protected constructor must run first, because it creates the rules array that the
        // loop below checks.
        this(context, stake, R.array.chan_rules);
        // This order must match RULES and the label array: the first box is "G", the second "H"
        // and the third "D"; a flag of 1 checks its box, and any other value leaves it clear.
        int[] flags = { table.playFlag, table.guideFlag, table.villageFlag };
        for (int i = 0; i < rules.length; i++) {
            rules[i].setChecked(flags[i] == 1);
        }
    }

    /** rulesId: the rules' labels, 0 for none. */
    protected TableConfigDialog(Context context, int stake, int rulesId) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        stakeInput = new EditText(context);
        // Number input limits the keyboard to digits; the text is still parsed and checked in
        // onClick.
        stakeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        stakeInput.setText(String.valueOf(stake));
        form.addView(stakeInput);
        // rulesId 0 gives no checkboxes, so only the stake is sent.
        String[] labels = rulesId == 0 ? new String[0] : context.getResources().getStringArray(rulesId);
        rules = new CheckBox[labels.length];
        for (int i = 0; i < labels.length; i++) {
            rules[i] = new CheckBox(context);
            rules[i].setText(labels[i]);
            form.addView(rules[i]);
        }
        builder = new AlertDialog.Builder(context).setTitle(R.string.chan_table_settings).setView(form)
                .setPositiveButton(R.string.dialog_ok, this).setNegativeButton(R.string.dialog_cancel, null);
    }

    public void show() {
        builder.show();
    }

    /** Whether the stake may be sent. */
    protected boolean accepts(int stake) {
        return stake > 0;
    }

    /** Sends the settings; a stake that is not a number it accepts stays unsent. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int stake;
        try {
            stake = Integer.parseInt(stakeInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty text, text that is not digits, or a number too large for an int ends here and
            // nothing is sent; the dialog still closes, as AlertDialog buttons dismiss it.
            return;
        }
        if (!accepts(stake)) {
            return;
        }
        // Example: stake 500 with only the first box checked gives ["M",500,"G",1,"H",0,"D",0],
        // which is sent as {"evt":"setting","M":500,"G":1,"H":0,"D":0}.
        Object[] setting = new Object[2 + 2 * rules.length];
        setting[0] = "M";
        setting[1] = stake;
        for (int i = 0; i < rules.length; i++) {
            setting[2 + 2 * i] = RULES[i];
            setting[3 + 2 * i] = rules[i].isChecked() ? 1 : 0;
        }
        TableRequest.send("setting", setting);
    }
}
