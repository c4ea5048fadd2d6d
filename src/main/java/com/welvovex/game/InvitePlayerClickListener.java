package com.welvovex.game;

import android.view.View;

/** Asks the server for the players one may invite; the list comes back as "linvite" (showResultDialog). */
class InvitePlayerClickListener implements View.OnClickListener {
    InvitePlayerClickListener(GameActivity activity) {
    }

    @Override
    public void onClick(View view) {
        TableController.send("linvite");
    }
}
