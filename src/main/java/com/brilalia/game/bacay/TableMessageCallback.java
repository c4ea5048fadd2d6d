/*
 * Handles messages on the table activity's handler. Code 503 runs the posted GameEvent through the
 * table's processEvent and then wakes the thread blocked in
 * BacayTableManager.sendToUiThreadAndWait. Code 700 opens the raise dialog, and returning true
 * marks every message as handled.
 */
package com.brilalia.game.bacay;

import android.os.Message;

import com.common.log.Logger;
import com.welvovex.ui.langquat.ActivityMessageHandler;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.util.GameEvent;

import org.json.JSONException;

final class TableMessageCallback extends ActivityMessageHandler
{
    private PlayingTableBacay table;
    
    TableMessageCallback(final PlayingTableBacay table, final BaseActivity baseActivity) {
        super(baseActivity);
        this.table = table;
    }
    
    @Override
    public final boolean onMessage(final Message message) {
        if (message.what == 503) {
            // The sending thread holds this lock until it enters wait(), so processing starts only
            // after that thread is already waiting.
            synchronized (PlayingTableBacay.uiLock) {
                Logger.log(4, "THREAD PL", "START PROCESS");
                try {
                    this.table.processEvent((GameEvent)message.obj);
                }
                catch (JSONException ex) {
                    // A JSONException is caught here so that the notify below still runs and the
                    // waiting thread is released.
                    ex.printStackTrace();
                }
                // Wakes the network thread waiting in sendToUiThreadAndWait
                PlayingTableBacay.uiLock.notify();
                Logger.log(4, "THREAD PL", "DONE PROCESS");
            }
        }
        else if (message.what == 700) {
            System.out.println("setting table");
            // Reads seat 0 first, so this branch expects at least one seated player.
            int lq = ((PlayerInfo)BacayTableManager.getInstance().players.get(0)).getLq();
            for (int i = 1; i < BacayTableManager.getInstance().players.size(); ++i) {
                if (lq < ((PlayerInfo)BacayTableManager.getInstance().players.get(i)).getLq()) {
                    lq = ((PlayerInfo)BacayTableManager.getInstance().players.get(i)).getLq();
                }
            }
            this.table.showRaiseDialog();
        }
        return true;
    }
}
