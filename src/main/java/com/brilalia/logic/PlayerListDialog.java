/*
 * Builds one row per player from the JSONArray. Each row shows the name "N" and the money "AG"
 * formatted by CodeUtil, with a PlayerInviteListener on its button. invited and count are package
 * fields that the listeners update and compare.
 */
package com.brilalia.logic;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brilalia.callback.GameScreenListener;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The players that can be invited to a table, each with its money and an invite button. The dialog
 * closes once every listed player has been invited.
 */
public final class PlayerListDialog extends Dialog {
    int invited;
    /**
     * Fixed at the number of rows. With no players there is no button, so the dialog closes only
     * by other means.
     */
    final int count;

    public PlayerListDialog(Context context, GameScreenListener table, JSONArray players, int stake) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.player_list_dialog);
        ((TextView) findViewById(R.id.player_list_title)).setText(context.getString(R.string.invite_title)
                + " - " + CodeUtil.formatMoney(stake) + " " + GameConfig.getCurrencyName());
        ViewGroup list = (ViewGroup) findViewById(R.id.player_list);
        count = players.length();
        for (int i = 0; i < count; i++) {
            JSONObject player = players.optJSONObject(i);
            // Inflated with the list as parent but not attached, so its layout params suit the
            // list; addView then attaches it.
            View row = getLayoutInflater().inflate(R.layout.player_list_item, list, false);
            ((TextView) row.findViewById(R.id.player)).setText(player.optString("N"));
            ((TextView) row.findViewById(R.id.agnguoichoi)).setText(CodeUtil.formatMoney(player.optInt("AG")));
            row.findViewById(R.id.moi).setOnClickListener(new PlayerInviteListener(this, player.optString("N")));
            list.addView(row);
        }
    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Sized after super.show, with both sides taken from the screen height: 720 px gives 900
        // by 504.
        getWindow().setLayout((int) (metrics.heightPixels * 1.25f), (int) (metrics.heightPixels * 0.7f));
    }
}
