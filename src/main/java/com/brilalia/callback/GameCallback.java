package com.brilalia.callback;

import org.json.JSONArray;

/** What a GameActivity table offers its event handler beyond the table itself. */
public interface GameCallback {
    /** Shows the players the server offers for an invite: objects with "N", "AG" and "V". */
    void showResultDialog(JSONArray players);
}
