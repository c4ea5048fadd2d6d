/*
 * Opens the action dialog for the player whose name was tapped, after looking the name up in the
 * current seat list, and shows a toast if that player has already left.
 */
package com.brilalia.game.bacay;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brilalia.util.BaseClickListener;
import com.vn.bai0102.xocdia.R;

final class UserNameClickListener extends BaseClickListener
{
    private PlayingTableBacay table;
    
    UserNameClickListener(final PlayingTableBacay table) {
        this.table = table;
    }
    
    @Override
    public final void handleClick(final View view) {
        // The name comes from the txtproUserName text inside the clicked view, so the lookup uses
        // whatever text is displayed.
        final String name = ((TextView)view.findViewById(R.id.txtproUserName)).getText().toString();
        final PlayerInfo player = BacayTableManager.getInstance().getPlayer(name);
        if (player != null) {
            new PlayerActionDialog(this.table, player);
        }
        else {
            Toast.makeText(this.table, "Ng\u01b0\u1eddi ch\u01a1i \u0111\u00e3 ra kh\u1ecfi b\u00e0n ch\u01a1i.", Toast.LENGTH_SHORT).show();
        }
    }
}
