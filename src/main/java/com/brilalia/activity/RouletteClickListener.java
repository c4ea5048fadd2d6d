/*
 * Starts GameRoulette from the menu; no data passes to it beyond the intent itself.
 */
package com.brilalia.activity;

import android.content.Intent;
import android.view.View;

import com.brilalia.game.roulette.GameRoulette;

/** The menu's roulette button: opens the roulette screen. */
final class RouletteClickListener implements View.OnClickListener {
    /**
     * The menu is the Context that is used to build and start the intent.
     */
    private final MenuActivity menu;

    RouletteClickListener(MenuActivity menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.startActivity(new Intent(menu, GameRoulette.class));
    }
}
