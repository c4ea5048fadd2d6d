package com.brilalia.callback;

import org.json.JSONArray;

/** What a table screen offers to the events of the server. */
public interface GameScreenListener {

    /** Shows the players that can be invited to the table. */
    void showPlayerList(JSONArray players);

    /** Shows the own player's money again after it has changed. */
    void refreshOwnMoney();
}
