/*
 * Opens SpecialFragmentActivity with the button's appcode as the "appcode" extra. In most
 * flavours, appcode 24 instead opens ChatRomDT, and GameConfig.gameType decides which.
 */
package com.brilalia.activity;

import android.content.Intent;
import android.view.View;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameType;
import com.welvovex.ui.dautruong.ChatRomDT;
import com.welvovex.ui.dautruong.SpecialFragmentActivity;

/**
 * A menu button of the special screen: opens it with its appcode. The chat room (24) is the chat
 * room screen ChatRomDT in the flavours that have one (all but fun52 and langquat).
 */
final class SpecialClickListener implements View.OnClickListener {
    private final MenuActivity menu;
    /**
     * This comes from the menu's R.array.menu_special_appcodes, one value for each button.
     */
    private final int appCode;

    SpecialClickListener(MenuActivity menu, int appCode) {
        this.menu = menu;
        this.appCode = appCode;
    }

    @Override
    public void onClick(View view) {
        Intent screen = new Intent(menu, SpecialFragmentActivity.class).putExtra("appcode", appCode);
        if (appCode == 24 && GameConfig.gameType != GameType.fun52 && GameConfig.gameType != GameType.langquat) {
            // The chat intent is built new, so it carries no "appcode" extra.
            screen = new Intent(menu, ChatRomDT.class);
        }
        menu.startActivity(screen);
    }
}
