package com.brilalia.network;

import com.brilalia.callback.GameScreenListener;
import com.welvovex.ui.langquat.BaseActivity;

import org.json.JSONArray;

/** "linvite": the players one may invite, on the table screen in front. */
final class PlayerListTask implements Runnable {
    private final JSONArray players;

    PlayerListTask(JSONArray players) {
        this.players = players;
    }

    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof GameScreenListener) {
            ((GameScreenListener) BaseActivity.getCurrent()).showPlayerList(players);
        }
    }
}
