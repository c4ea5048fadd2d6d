/*
 * Sorts handler messages by their what code: table events and invite lists go to the table, and
 * any other code is accepted and dropped.
 */
package com.brilalia.game.lieng;

import android.os.Message;

import com.brilalia.util.GameEvent;
import com.welvovex.ui.langquat.ActivityMessageHandler;
import com.welvovex.ui.langquat.BaseActivity;

import org.json.JSONArray;

/**
 * The table screen's side of GameManager.send: a table event goes to handleServerEvent, and the
 * network thread waiting on uiLock is woken once it is handled (also when handling fails). The
 * players one may invite go to showPlayerList.
 */
final class MessageCallback extends ActivityMessageHandler {
    private final PlayTableLieng table;

    MessageCallback(PlayTableLieng table, BaseActivity activity) {
        super(activity);
        this.table = table;
    }

    @Override
    public boolean onMessage(Message message) {
        if (message.what == GameManager.EVENT) {
            // Holding uiLock for the whole handling keeps the waiting network thread from resuming
            // while an event is half applied; notifyAll must be called with the lock held.
            synchronized (BaseActivity.uiLock) {
                try {
                    table.handleServerEvent((GameEvent) message.obj);
                } finally {
                    BaseActivity.uiLock.notifyAll();
                }
            }
        } else if (message.what == GameManager.INVITE_LIST) {
            table.showPlayerList((JSONArray) message.obj);
        }
        // Returns true for every message, unknown codes included, so each counts as handled.
        return true;
    }
}
