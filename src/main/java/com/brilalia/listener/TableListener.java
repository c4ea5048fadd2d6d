package com.brilalia.listener;

import org.json.JSONArray;

/** What a table screen shows for the events of its round: the results and the own money. */
public interface TableListener {
    /** The finish rows of the round. */
    void showGameResult(JSONArray result);

    /** Shows the own player's money as the session holds it. */
    void updateBalance();
}
