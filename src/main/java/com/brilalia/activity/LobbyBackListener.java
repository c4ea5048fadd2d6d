/*
 * The lobby's back button simply finishes the activity, which uncovers the menu that started it.
 */
package com.brilalia.activity;

import android.view.View;

/** "Quay lại": the lobby closes, back to the menu. */
final class LobbyBackListener implements View.OnClickListener {
    private final LobbyRoomActivity lobby;

    LobbyBackListener(LobbyRoomActivity lobby) {
        this.lobby = lobby;
    }

    @Override
    public void onClick(View view) {
        lobby.finish();
    }
}
