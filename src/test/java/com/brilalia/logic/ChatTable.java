/*
 * Gives the tests a chat table screen that inflates only the chat layout and opens the player list
 * dialog itself. The own-money refresh is left empty, so no game view is needed.
 */
package com.brilalia.logic;

import android.os.Bundle;

import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;

/** A table screen for the tests: only the chat layer, and the player list at a stake of 1,000. */
public class ChatTable extends ChatGameActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chat_table);
        initViews();
    }

    @Override
    public void showPlayerList(JSONArray players) {
        new PlayerListDialog(this, this, players, 1000).show();
    }

    @Override
    public void refreshOwnMoney() {
    }
}
