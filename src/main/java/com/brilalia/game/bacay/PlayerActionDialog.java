/*
 * Builds a titleless popup for a tapped seat and shows it at once, filled from the PlayerInfo with
 * the name, the money formatted with the currency, and the avatar. Both action listeners receive
 * this dialog, and BorderBetRequestListener reads playerName and activity.bet from it.
 */
package com.brilalia.game.bacay;

import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.logic.GameConfig;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/** The popup of a tapped seat: the player's name, money and avatar; kick, or offer a border bet. */
final class PlayerActionDialog extends Dialog {
    /**
     * Package-visible so the border-bet listener can reach the table's current bet through the
     * dialog.
     */
    final PlayingTableBacay activity;
    final String playerName;

    PlayerActionDialog(PlayingTableBacay activity, PlayerInfo player) {
        super(activity);
        this.activity = activity;
        this.playerName = player.getName();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bacay_player_action);
        TextView name = (TextView) findViewById(R.id.action_name);
        name.setText(playerName);
        ((TextView) findViewById(R.id.action_money)).setText(CodeUtil.formatMoney(player.getMoney()) + " "
                + GameConfig.getCurrencyName());
        BaseActivity.loadAvatar((ImageView) findViewById(R.id.action_avatar), name, player.avatar);
        findViewById(R.id.action_kick).setOnClickListener(new KickPlayerListener(this, this));
        findViewById(R.id.action_border_bet).setOnClickListener(new BorderBetRequestListener(this, this));
        // Because show() runs in the constructor, creating the dialog is what opens it.
        show();
    }
}
