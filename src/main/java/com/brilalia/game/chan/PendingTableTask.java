/*
 * Registers itself as SocketClient's table listener when constructed, so each line reaches onEvent
 * on the thread that calls it. Each line waits on workerLock until chatLayer is set, the screen is
 * destroyed or ten seconds pass. It is then parsed as JSON and posted to the screen's handler as a
 * GameEvent. release unhooks the listener only if it still belongs to the given screen.
 */
package com.brilalia.game.chan;

import android.util.Log;

import com.brilalia.network.SocketClient;
import com.brilalia.util.GameEvent;
import com.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Made with the screen, it takes the server's table lines from the network reader
 * (SocketClient.tableEvents) and hands each to the screen's handler as message 503, once the
 * screen's views exist: until onCreate wakes workerLock the reader waits.
 */
final class PendingTableTask implements SocketClient.TableEvents {
    private final PlayingTableChan table;

    PendingTableTask(PlayingTableChan table) {
        this.table = table;
        SocketClient.setTableEvents(this);
    }

    @Override
    public void onEvent(String line) {
        synchronized (table.workerLock) {
            // chatLayer is the last view onCreate looks up before it wakes workerLock.
            long end = System.currentTimeMillis() + 10000L;
            while (table.chatLayer == null && !table.isDestroyed() && System.currentTimeMillis() < end) {
                try {
                    table.workerLock.wait(500L);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and drops the line.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        try {
            JSONObject json = new JSONObject(line);
            // The name comes from "Name", else from "N"; a line without "evt" throws and is only
            // logged.
            table.getHandler().obtainMessage(TableHandlerCallback.EVENT,
                    new GameEvent(json.getString("evt"), json.optString("Name", json.optString("N")), json)).sendToTarget();
        } catch (JSONException e) {
            Logger.log(Log.WARN, "Chan", "not a table event: " + line);
        }
    }

    /** The screen is gone: its events stop. */
    static void release(PlayingTableChan table) {
        // The identity check keeps a newer screen's listener in place when an older screen is
        // released.
        if (SocketClient.tableEvents instanceof PendingTableTask
                && ((PendingTableTask) SocketClient.tableEvents).table == table) {
            SocketClient.tableEvents = null;
        }
    }
}
