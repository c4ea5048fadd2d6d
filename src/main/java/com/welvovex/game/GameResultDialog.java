/*
 * Builds a result list from a JSON array. Each row becomes a TextView with the name and the signed
 * money change. Rows with a V field also get a place name and D points through the result_row
 * string. The close button dismisses the dialog.
 */
package com.welvovex.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The results of a round: one line per player (rows {N, M change}, Phỏm's with V place and D points) under the
 * table's bet.
 */
public final class GameResultDialog extends Dialog implements View.OnClickListener {
    public GameResultDialog(Context context, JSONArray rows, int bet) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_result_dialog);
        ((TextView) findViewById(R.id.result_title)).setText(context.getString(R.string.result_title, CodeUtil.formatMoney(bet)));
        LinearLayout list = (LinearLayout) findViewById(R.id.result_rows);
        String[] places = context.getResources().getStringArray(R.array.result_places);
        for (int i = 0; i < rows.length(); i++) {
            try {
                JSONObject row = rows.getJSONObject(i);
                // optInt gives 0 when V is absent; the has("V") test below chooses the line's
                // layout, not this value.
                int place = row.optInt("V");
                // M and N are required: a row missing either throws and is skipped by the catch.
                int change = row.getInt("M");
                TextView line = new TextView(context);
                // Only positive changes get a plus sign added here; negative values rely on
                // formatMoney for their sign.
                String money = (change > 0 ? "+" : "") + CodeUtil.formatMoney(change);
                // Places from 1 to the length of result_places use their names; any other place,
                // such as 0, shows as its number.
                line.setText(!row.has("V") ? row.getString("N") + ": " + money : context.getString(R.string.result_row,
                        row.getString("N"), place > 0 && place <= places.length ? places[place - 1] : String.valueOf(place),
                        row.optInt("D"), money));
                // A zero change counts with the gains and is shown in yellow.
                line.setTextColor(change >= 0 ? Color.YELLOW : Color.WHITE);
                line.setTextSize(BaseActivity.baseTextSize - 2F);
                list.addView(line);
            } catch (JSONException e) {
                // A malformed row throws before its line is added, so only that row is left out.
                continue;
            }
        }
        findViewById(R.id.result_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
