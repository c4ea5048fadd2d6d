package com.welvovex.game;

import android.app.AlertDialog;
import android.content.Context;

import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;
import org.json.JSONObject;

/** The results of a round at the stake bet: one line per row {N name, M money won or lost}. */
public final class GameResultDialog {
    private final AlertDialog.Builder builder;

    public GameResultDialog(Context context, JSONArray rows, int bet) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            int change = row.optInt("M");
            lines.append(row.optString("N")).append(": ").append(change > 0 ? "+" : "")
                    .append(CodeUtil.formatMoney(change)).append('\n');
        }
        builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.game_result_title, CodeUtil.formatMoney(bet)))
                .setMessage(lines.toString().trim()).setPositiveButton(R.string.dialog_ok, null);
    }

    public void show() {
        builder.show();
    }
}
