/*
 * Runs one daemon thread that drains the table's queue one line at a time. next() blocks for a
 * line, and hand() parses it into a GameEvent. hand() then posts it to the screen's handler at a
 * paced time and blocks until the handler has taken it. TableUpdater fills the queue under
 * workerLock, and TableHandlerCallback notifies uiLock after each event, so at most one event is
 * pending on the handler at a time.
 */
package com.brilalia.game.tala;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.brilalia.util.GameEvent;
import com.common.log.Logger;
import com.welvovex.ui.langquat.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the table's event queue to its screen: a worker thread that waits on workerLock until the
 * screen has queued events and woken it, then hands each event to the screen's handler in turn,
 * at least a pause after the last one (the screen wakes the worker through uiLock).
 */
final class TableBinder implements Runnable {
    /** Time between two events on the screen's clock: the cards of one (a deal takes 0.6 s) fly before the next moves them. */
    static final long EVENT_PAUSE = 800L;
    private final PlayingTableTala table;
    /** When the last event was due on the screen's clock. */
    private long due;

    TableBinder(PlayingTableTala table) {
        this.table = table;
        Thread worker = new Thread(this, "tala-events");
        // As a daemon, the thread on its own never keeps the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public void run() {
        try {
            String line;
            while ((line = next()) != null) {
                hand(line);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and lets the thread end.
            Thread.currentThread().interrupt();
        }
    }

    /** The next queued event, or null once the screen is gone. */
    private String next() throws InterruptedException {
        synchronized (table.workerLock) {
            // While the queue is empty it wakes at least once a second to check whether the screen
            // is destroyed; lines still queued are handed out even then.
            while (table.events == null || table.events.isEmpty()) {
                if (table.isDestroyed()) {
                    return null;
                }
                table.workerLock.wait(1000L);
            }
            return (String) table.events.remove(0);
        }
    }

    private void hand(String line) throws InterruptedException {
        try {
            JSONObject json = new JSONObject(line);
            GameEvent event = new GameEvent(json.optString("evt"), json.optString("N"), json);
            // Example: the first line at uptime 10000 is due at 10000; if the next is handled at
            // 10300, it is due at max(10300, 10800) = 10800, so events never come closer together
            // than EVENT_PAUSE.
            due = Math.max(SystemClock.uptimeMillis(), due + EVENT_PAUSE);
            table.getHandler().sendMessageAtTime(Message.obtain(table.getHandler(), TableHandlerCallback.EVENT, event), due);
        } catch (JSONException e) {
            // A line that is not JSON is logged and dropped without waiting.
            Logger.log(Log.WARN, "Tala", "not an event: " + line);
            return;
        }
        synchronized (BaseActivity.uiLock) {
            // Waits until the handler has no EVENT pending, waking on each uiLock notify or every
            // 100 ms, and stops waiting once the screen is destroyed.
            while (table.getHandler().hasMessages(TableHandlerCallback.EVENT) && !table.isDestroyed()) {
                BaseActivity.uiLock.wait(100L);
            }
        }
    }
}
