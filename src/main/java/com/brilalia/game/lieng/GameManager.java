/*
 * Keeps the Liêng table's model on the network thread and hands each change to the screen. onEvent
 * parses a line, updates players, results and waiting, and then send posts a GameEvent and blocks
 * on uiLock until the screen thread notifies it. When there is no handler yet, send waits on this
 * object until setHandler supplies one. linvite is the only event posted without waiting.
 */
package com.brilalia.game.lieng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brilalia.logic.Card2;
import com.brilalia.logic.GameKeys;
import com.brilalia.network.SocketClient;
import com.brilalia.util.GameEvent;
import com.common.log.Logger;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Liêng table: its players in the server's order (the host first), the results of the last
 * round and whether the table waits for a round. Each server line changes the table here first;
 * the screen's handler then gets it as a GameEvent, and the network thread waits until the screen
 * has handled it (MessageCallback notifies uiLock).
 */
public final class GameManager implements SocketClient.TableEvents {
    /** What of the handler's messages: a table event, the players one may invite. */
    static final int EVENT = 503;
    /**
     * Posted with the raw JSONArray and without blocking the network thread.
     */
    static final int INVITE_LIST = 504;

    private static GameManager instance;
    /** PlayerModel entries. */
    public ArrayList players = new ArrayList();
    /** RoundResult entries of the last finish. */
    public ArrayList results = new ArrayList();
    /**
     * Set to false only by lc; stable, finish, endRound and clearTable set it back to true.
     */
    private boolean waiting = true;
    /**
     * volatile so that linvite can read the current handler without taking the lock.
     */
    private volatile Handler handler;

    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /** The screen's handler, null while no table screen is built; the network thread waits for one. */
    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
        // Wakes a send that is waiting for a handler. Setting null also wakes it, but its loop
        // waits again.
        notifyAll();
    }

    /** No round is being played. */
    public boolean isWaiting() {
        return waiting;
    }

    /** Index in players of the name (any case), -1 when not seated. */
    public int indexOfPlayer(String name) {
        for (int i = 0; i < players.size(); i++) {
            if (((PlayerModel) players.get(i)).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The seat on screen of the name: 0 is the own seat; -1 when not seated. */
    public int getSeatIndex(String name) {
        int i = indexOfPlayer(name);
        return i < 0 ? -1 : ((PlayerModel) players.get(i)).getSeat();
    }

    /** The table is left: nobody is seated any more. */
    public void clearTable() {
        players.clear();
        results.clear();
        waiting = true;
    }

    /** The round is over: the results, the cards and the ready marks go. */
    public void endRound() {
        waiting = true;
        results.clear();
        // Players stay seated; only their ready mark and cards are cleared.
        for (int i = 0; i < players.size(); i++) {
            ((PlayerModel) players.get(i)).setReady(false);
            ((PlayerModel) players.get(i)).cards.clear();
        }
    }

    public static void clearRound() {
        getInstance().endRound();
    }

    /** Three cards of one rank. */
    public static boolean isSap(int[] cards) {
        int[] ranks = ranks(cards);
        // The ranks are sorted, so equal first and last ranks mean all three are equal, for
        // example [5,5,5]. Hidden cards get distinct ranks, so a hidden hand is never counted.
        return ranks[0] == ranks[2];
    }

    /** Three cards in a row. */
    public boolean isLieng(int[] cards) {
        int[] ranks = ranks(cards);
        // Consecutive after sorting, for example 4,5,6. Hidden cards get -10, -20 and -30, which
        // are never consecutive with each other.
        return ranks[0] + 1 == ranks[1] && ranks[1] + 1 == ranks[2];
    }

    /** A pair among the three cards. */
    public boolean isBoDoi(int[] cards) {
        int[] ranks = ranks(cards);
        // After sorting, a pair must sit next to each other, so two comparisons cover the three
        // cards.
        return ranks[0] == ranks[1] || ranks[1] == ranks[2];
    }

    /** The hand's points (Card2.handPoints), -1 for a hand not shown (cards 0). */
    public static int getPoints(int[] cards) {
        for (int card : cards) {
            // Any hidden card makes the whole hand -1, before Card2.handPoints is ever called.
            if (card <= 0) {
                return -1;
            }
        }
        return Card2.handPoints(cards);
    }

    /** The ranks of the cards (1..36, Card2.fromIndexNine), lowest first; a card not shown is 0. */
    private static int[] ranks(int[] cards) {
        int[] ranks = new int[cards.length];
        for (int i = 0; i < cards.length; i++) {
            // Hidden cards get -10*(i+1), which is below every real rank and unique per position.
            ranks[i] = cards[i] <= 0 ? -10 * (i + 1) : Card2.fromIndexNine(cards[i]).getRankValue();
        }
        Arrays.sort(ranks);
        return ranks;
    }

    /** Finds the own index and gives each new player a seat: the own one 0, the others the first free one. */
    private void sync() {
        // Seats 0 to 8. The first pass finds the own index, forces the own seat to 0 and marks the
        // seats in use. The second pass gives each unseated player (seat below 0) the lowest free
        // seat from 1. For example, with 0 and 2 taken, two newcomers get 1 and 3.
        boolean[] taken = new boolean[9];
        for (int i = 0; i < players.size(); i++) {
            PlayerModel player = (PlayerModel) players.get(i);
            if (player.getName().equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
                GameKeys.currentIndexPlayer = i;
                player.seat = 0;
            }
            if (player.seat >= 0) {
                taken[player.seat] = true;
            }
        }
        for (int i = 0; i < players.size(); i++) {
            PlayerModel player = (PlayerModel) players.get(i);
            // The loop stops as soon as the player has a seat, so each player takes only one.
            for (int seat = 1; player.seat < 0 && seat < 9; seat++) {
                if (!taken[seat]) {
                    player.seat = seat;
                    taken[seat] = true;
                }
            }
        }
    }

    /**
     * The player leaves the table. Another player's seat frees (4). The own player is put out (3),
     * leaves when the round ends (2), or at once: a viewer (1), a player (0).
     */
    private int leave(String name, boolean kicked) {
        // Another player is removed and the seats are synced. The own player is not removed here.
        // For example, a player who is neither kicked nor a viewer and leaves while waiting is
        // false gets 2.
        if (!name.equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
            int i = indexOfPlayer(name);
            if (i >= 0) {
                players.remove(i);
            }
            sync();
            return 4;
        }
        return kicked ? 3 : GameKeys.isViewer ? 1 : waiting ? 0 : 2;
    }

    private static int[] cards(JSONArray arr) throws JSONException {
        int[] cards = new int[arr.length()];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = arr.getInt(i);
        }
        return cards;
    }

    /** Waits until the screen is built, hands it the event and waits until it has handled it. */
    private void send(String command, String sender, Object[] data) {
        Message message;
        synchronized (this) {
            // Loops because wait can return while the handler is still null.
            while (handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            // The message is built while the lock is held, so setHandler cannot change the handler
            // between the null check and its use.
            message = handler.obtainMessage(EVENT, new GameEvent(command, sender, data));
        }
        // uiLock is held from sendToTarget until wait releases it. Notifying requires the same
        // monitor, so the screen's notify cannot arrive before this thread waits.
        synchronized (BaseActivity.uiLock) {
            message.sendToTarget();
            try {
                BaseActivity.uiLock.wait();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the thread goes on without knowing whether
                // the screen handled the event.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A line of the server (the network thread), while the table screen is open. */
    @Override
    public void onEvent(String line) {
        try {
            JSONObject json = new JSONObject(line);
            String evt = json.optString("evt");
            String name = json.optString("Name");
            // stable replaces the whole list from ArrP, resets the viewer flag, records the table
            // id and syncs seats before telling the screen.
            if (evt.equals("stable")) {
                JSONObject table = json.getJSONObject("data");
                JSONArray seated = table.getJSONArray("ArrP");
                players.clear();
                for (int i = 0; i < seated.length(); i++) {
                    players.add(new PlayerModel(seated.getJSONObject(i)));
                }
                waiting = true;
                GameKeys.isViewer = false;
                GameKeys.getInstance().setCurrentTable(String.valueOf(table.optInt("id")));
                sync();
                send(evt, null, null);
            } else if (evt.equals("jtable")) {
                PlayerModel joined = new PlayerModel(json.getJSONObject("data"));
                // A repeated join adds nobody, but the seats are still synced and the screen still
                // gets the event.
                if (indexOfPlayer(joined.getName()) < 0) {
                    players.add(joined);
                }
                sync();
                send(evt, joined.getName(), null);
            } else if (evt.equals("rtable")) {
                if (indexOfPlayer(name) >= 0) {
                    ((PlayerModel) players.get(indexOfPlayer(name))).setReady(true);
                }
                send(evt, name, null);
            } else if (evt.equals("ltable") || evt.equals("kick")) {
                // kick names the kicked player in N. Both leave events reach the screen as ltable,
                // with leave's code in data[0].
                String left = evt.equals("kick") ? json.getString("N") : name;
                send("ltable", left, new Object[] {leave(left, evt.equals("kick"))});
            } else if (evt.equals("cctable")) {
                send(evt, name, null);
            } else if (evt.equals("am")) {
                send(evt, json.getString("N"), new Object[] {json.getInt("M")});
            } else if (evt.equals("setting")) {
                send(evt, null, new Object[] {json.getInt("M"), json.optString("data")});
            } else if (evt.equals("chattable") || evt.equals("schat")) {
                send(evt, name, new Object[] {json.getString("Data")});
            } else if (evt.equals("lc")) {
                // currentIndexPlayer comes from the last sync, and the own cards are built from
                // Arr.
                PlayerModel own = (PlayerModel) players.get(GameKeys.currentIndexPlayer);
                int[] dealt = cards(json.getJSONArray("Arr"));
                own.cards.clear();
                for (int card : dealt) {
                    own.cards.add(Card2.fromIndexNine(card));
                }
                waiting = false;
                send(evt, name, new Object[] {json.optString("D")});
            } else if (evt.equals("bm")) {
                // bm stores the player's money AG and bet M. The screen gets M, T, NN and AG in
                // that order.
                int i = indexOfPlayer(name);
                if (i >= 0) {
                    ((PlayerModel) players.get(i)).setMoney(json.getInt("AG"));
                    ((PlayerModel) players.get(i)).bet = json.getInt("M");
                }
                send(evt, name, new Object[] {json.getInt("M"), json.getInt("T"), json.optString("NN"), json.getInt("AG")});
            } else if (evt.equals("bd")) {
                // bd sends only NN, at index 2, so the screen reads it at the same index as in bm.
                send(evt, name, new Object[] {null, null, json.optString("NN")});
            } else if (evt.equals("finish")) {
                JSONArray data = json.getJSONArray("data");
                results.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject entry = data.getJSONObject(i);
                    int index = indexOfPlayer(entry.getString("N"));
                    if (index >= 0) {
                        PlayerModel player = (PlayerModel) players.get(index);
                        player.setMoney(entry.getInt("AG"));
                        // A viewer's result carries the list index; a seated player's carries the
                        // seat. Names that are not seated get no result.
                        results.add(new RoundResult(player.getName(), GameKeys.isViewer ? index : player.getSeat(),
                                entry.getInt("M"), cards(entry.getJSONArray("ArrCard"))));
                    }
                }
                waiting = true;
                send(evt, null, null);
            } else if (evt.equals("linvite")) {
                // A local copy, so the null check and the post use the same handler.
                Handler screen = handler;
                if (screen != null) {
                    screen.obtainMessage(INVITE_LIST, json.getJSONArray("data")).sendToTarget();
                }
            }
        } catch (JSONException e) {
            // A bad line is logged and dropped, and the screen never hears of it.
            Logger.log(Log.ERROR, "LIENG", "bad table event " + line + ": " + e.getMessage());
        }
    }
}
