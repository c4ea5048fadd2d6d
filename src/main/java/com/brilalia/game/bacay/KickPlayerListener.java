/*
 * Handles the kick button of a player dialog. It closes the dialog, looks the named player up
 * again, and asks the local user's seat to kick them only when the money and level rule below
 * allows it; otherwise it shows a message.
 */
package com.brilalia.game.bacay;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.brilalia.logic.GameKeys;
import com.brilalia.ui.dialogs.DialogClickListener;

final class KickPlayerListener extends DialogClickListener {
    private PlayerActionDialog playerDialog;

    KickPlayerListener(final PlayerActionDialog playerDialog, final Dialog dialog) {
        super(dialog);
        this.playerDialog = playerDialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        final PlayerInfo player = BacayTableManager.getInstance().getPlayer(this.playerDialog.playerName);
        // The player may have left since the dialog opened, so a missing seat only shows a toast.
        if (player == null) {
            Toast.makeText(this.playerDialog.activity, this.playerDialog.playerName + " \u0111\u00e3 tho\u00e1t ra kh\u1ecfi ph\u00f2ng ch\u01a1i", Toast.LENGTH_SHORT).show();
            return;
        }
        final boolean hasMoreMoney = GameKeys.getInstance().getAg() > player.getMoney();
        final boolean hasEqualMoney = GameKeys.getInstance().getAg() == player.getMoney();
        final boolean hasFiveTimesLq = GameKeys.getInstance().getLq() >= player.getLq() * 5;
        // Allowed when own AG is higher, or equal with own Lq at least five times theirs (AG 500
        // vs 500 with Lq 10 vs 2 passes), and only if their status is 0.
        if ((hasMoreMoney || (hasEqualMoney && hasFiveTimesLq)) && player.getStatus() == 0) {
            BacayTableManager.getInstance().getCurrentPlayer().kick(this.playerDialog.playerName);
            return;
        }
        this.playerDialog.activity.showMessage("B\u1ea1n kh\u00f4ng th\u1ec3 kick " + this.playerDialog.playerName);
    }
}
