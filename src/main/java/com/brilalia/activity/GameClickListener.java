/*
 * Tells the menu which game id its button stands for, and the menu then sets GameKeys.gameId and
 * opens that game's lobby.
 */
package com.brilalia.activity;

import android.view.View;

/** A game's button on the menu: opens the game's lobby. */
final class GameClickListener implements View.OnClickListener {
    /**
     * This is the menu that built the button, so the click is handed back to it.
     */
    private final MenuActivity menu;
    private final int gameId;

    GameClickListener(MenuActivity menu, int gameId) {
        this.menu = menu;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View view) {
        menu.openLobby(gameId);
    }
}
