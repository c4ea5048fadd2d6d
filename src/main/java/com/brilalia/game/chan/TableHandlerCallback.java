/*
 * Routes each GameEvent on the Chắn table's Handler to table changes, keyed by its command. The
 * entry events rebuild the whole table, and every other event changes it one step at a time.
 * pileLeft and shownBy carry state from one event to the next: lc sets both, dc and bc record who
 * showed the last card, ac and chiu use it up, and turn reads it to decide whether to offer chíu.
 * start is guarded by tableState, so an lc that follows a start clears the round only once, and
 * finish returns the table to S0.
 */
package com.brilalia.game.chan;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brilalia.callback.GameScreenListener;
import com.brilalia.logic.GameKeys;
import com.brilalia.util.GameEvent;
import com.common.log.Logger;
import com.vn.bai0102.xocdia.R;
import com.welvovex.game.GameResultDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the table's events (message 503, from PendingTableTask) into the screen's calls: the
 * table on entering it, players joining, ready, leaving or put out, the host, the settings, the
 * round's start and deal, each play (discard "dc", draw "bc", eat "ac", chíu "chiu", pass "duoi")
 * with the turn, the finish with its payouts, chat and the players one may invite. Message 700
 * (the settings screen's "table settings") opens the table's settings. The README lists the keys.
 */
final class TableHandlerCallback implements Handler.Callback {
    /**
     * The message "what" that carries a GameEvent in obj; SETTINGS carries nothing and only opens
     * the options dialog.
     */
    static final int EVENT = 503;
    static final int SETTINGS = 700;
    /** The seats' chat lines, by seat. */
    private static final int[] CHATS = { R.id.chat1, R.id.chat2, R.id.chat3, R.id.chat4 };
    private final PlayingTableChan table;
    private final GameScreenListener listener;
    /** Cards left in the pile (nọc). */
    private int pileLeft;
    /** The player whose played card is the last one shown: the card one may eat or chíu. */
    private ChanPlayer shownBy;

    TableHandlerCallback(PlayingTableChan table, GameScreenListener listener) {
        this.table = table;
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The settings message is checked before the isFinishing test, so it opens the dialog even
        // while the screen is finishing.
        if (message.what == SETTINGS) {
            table.showOptionsDialog();
            return true;
        }
        // Other messages, and events that arrive after the screen began finishing, return false,
        // so the Handler's own handleMessage still sees them.
        if (message.what != EVENT || table.isFinishing()) {
            return false;
        }
        GameEvent event = (GameEvent) message.obj;
        String evt = event.getCommand();
        // Only these three commands carry a whole table under "data". All other commands go to
        // handle, and only once an own player exists, so events that arrive before the table is
        // entered are dropped.
        boolean tableInfo = evt.equals("stable") || evt.equals("ctable") || evt.equals("vtable");
        try {
            if (tableInfo) {
                enter(evt, data((JSONObject) event.getData()));
            } else if (table.myPlayer != null) {
                handle(evt, event.getSender(), (JSONObject) event.getData());
            }
        } catch (JSONException e) {
            Logger.log(Log.WARN, "Chan", evt + ": " + e.getMessage());
        }
        return true;
    }

    /** "data" as an object, or a string holding one. */
    private static JSONObject data(JSONObject json) throws JSONException {
        // Accepts both shapes: {"data":{...}} as it is, and {"data":"{...}"} parsed from its text.
        // A missing key makes get throw JSONException, which handleMessage logs.
        Object data = json.get("data");
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject(data.toString());
    }

    private static JSONArray array(JSONObject json, String key) throws JSONException {
        Object value = json.get(key);
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray(value.toString());
    }

    private static int[] codes(JSONArray array) throws JSONException {
        int[] codes = new int[array.length()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = array.getInt(i);
        }
        return codes;
    }

    /**
     * Compares without case, as findPlayer and cctable do elsewhere.
     */
    private boolean isMe(String name) {
        return name.equalsIgnoreCase(GameKeys.getInstance().getUsername());
    }

    /** The table on entering it: its props and players; ctable: the own player created it and hosts. */
    private void enter(String evt, JSONObject data) throws JSONException {
        // Players are cleared before ArrP is read, so entering again never leaves a player listed
        // twice.
        table.clearPlayers();
        table.setTableProps(data.getString("N"), data.getInt("M"), data.optInt("id"), data.optInt("Max"),
                data.optInt("Min"), data.optInt("G"), data.optInt("H"), data.optInt("D"));
        // Only S equal to 1 means a round is under way; a missing S reads as 0 and gives S0.
        table.tableState = data.optInt("S") == 1 ? TableState.S1 : TableState.S0;
        JSONArray players = array(data, "ArrP");
        for (int i = 0; i < players.length(); i++) {
            join(players.getJSONObject(i));
        }
        // If the own name was not in ArrP, nothing is seated and no host is marked.
        if (table.myPlayer == null) {
            return;
        }
        // For ctable the own player created the table and hosts it; otherwise the player that
        // getPlayerAt(0) returns is marked as host.
        ChanPlayer host = evt.equals("ctable") ? table.myPlayer : table.getPlayerAt(0);
        host.isHost = true;
        table.seatPlayers();
        table.updateReadyButtons();
        if (evt.equals("vtable")) {
            table.setViewingState(true);
        }
    }

    private void join(JSONObject player) throws JSONException {
        table.addPlayer(player.getString("N"), player.optInt("id"), player.getInt("AG"), player.optInt("VIP"),
                player.optBoolean("isStart"), player.optInt("Av"), player.optString("Url"), player.optString("FId"));
    }

    private void handle(String evt, String name, JSONObject json) throws JSONException {
        if (evt.equals("jtable")) {
            JSONObject player = data(json);
            // A jtable for a name that is already seated is ignored, so a repeated event adds no
            // second player.
            if (table.findPlayer(player.getString("N")) == null) {
                join(player);
                seatAgain();
            }
        } else if (evt.equals("ltable") || evt.equals("kick")) {
            // When the sender is oneself, kick and ltable lead to different exits; for anyone else
            // only a seated name is removed and the seats are laid out again.
            if (isMe(name)) {
                if (evt.equals("kick")) {
                    table.kickOut();
                } else {
                    table.exitTable();
                }
            } else if (table.findPlayer(name) != null) {
                table.removePlayer(name);
                seatAgain();
            }
        } else if (evt.equals("rtable")) {
            ChanPlayer player = table.findPlayer(name);
            if (player != null) {
                player.isReady = true;
                table.updateReadyButtons();
            }
        } else if (evt.equals("cctable")) {
            // Every player's flag is set by matching its name, so only the named player ends up as
            // host, and none does if that name is not seated.
            for (Object player : table.players) {
                ((ChanPlayer) player).isHost = ((ChanPlayer) player).userName.equalsIgnoreCase(name);
                ((ChanPlayer) player).showHostMark(((ChanPlayer) player).isHost);
            }
            table.showMessage(table.getString(R.string.common_changehost).replace("/name/", name));
            table.updateReadyButtons();
        } else if (evt.equals("setting")) {
            // Unlike jtable, setting reads its keys straight from the event and not from under
            // "data".
            table.updateTableProps(json.getInt("M"), json.optInt("Min"), json.optInt("Max"), json.optInt("G"),
                    json.optInt("H"), json.optInt("D"));
        } else if (evt.equals("start")) {
            start();
        } else if (evt.equals("lc")) {
            // lc calls start first, so a deal with no "start" before it still resets the round.
            // When "start" did come first, the S1 guard makes this call do nothing. No card is
            // shown until the first play.
            start();
            pileLeft = json.getInt("D");
            shownBy = null;
            table.animateDeal(json.getString("N"), pileLeft, json.getString("NName"), json.getJSONArray("Arr"));
        } else if (evt.equals("finish")) {
            finish(array(json, "data"));
        } else if (evt.equals("chattable")) {
            chat(name, json.getString("Data"));
        } else if (evt.equals("linvite")) {
            listener.showPlayerList(array(json, "data"));
        } else if (table.findPlayer(name) != null) {
            play(evt, table.findPlayer(name), json);
        }
    }

    private void seatAgain() {
        table.seatPlayers();
        table.updateReadyButtons();
    }

    /** A round starts: no one is ready for the next any more, the cards of the last leave. */
    private void start() {
        // Already in a round: nothing to clear, which keeps start followed by lc from clearing
        // twice.
        if (table.tableState == TableState.S1) {
            return;
        }
        // The pending timeout is removed before the round's cards are cleared and the state
        // changes to S1.
        table.getHandler().removeCallbacks(table.timeoutRunnable);
        PostGameRunnable.clearRound(table);
        table.tableState = TableState.S1;
        for (Object player : table.players) {
            ((ChanPlayer) player).isReady = false;
            ((ChanPlayer) player).refreshInfo();
        }
        table.updateReadyButtons();
    }

    /**
     * A play of player: "dc" it discards C, the turn goes to NN; "bc" it draws C from the pile;
     * "ac" it eats the card last shown with its own card A; "chiu" it takes the card last shown (C)
     * with three of its own; "duoi" it leaves the card it drew, the turn goes to NN.
     */
    private void play(String evt, ChanPlayer player, JSONObject json) throws JSONException {
        // optInt gives 0 when C is missing; ac and chiu may replace the value with the shown
        // card's code.
        int card = json.optInt("C");
        // The turn stays with the same player unless dc or duoi name the next one in NN.
        ChanPlayer next = player;
        if (evt.equals("dc")) {
            // takeFromHand's result is the point the card flies from, just as the pile point is
            // for bc.
            player.putCard(false, card, player.takeFromHand(card));
            shownBy = player;
            next = table.findPlayer(json.getString("NN"));
        } else if (evt.equals("bc")) {
            // The count is decremented before it is shown: with 20 cards left, a draw shows 19.
            table.deckText.setText(String.valueOf(--pileLeft));
            int[] pile = table.getSeatPosition(4);
            // The card's top-left corner is set half a card left of and above the pile's centre.
            // For example, a centre of (300,200) with a 20×56 card gives (290,172).
            player.putCard(false, card, new int[] { pile[0] - table.layoutMetrics.cardWidth / 2,
                    pile[1] - table.layoutMetrics.cardHeight / 2 });
            shownBy = player;
        } else if (evt.equals("ac") || evt.equals("chiu")) {
            int[] from = player.seatPoint();
            // The eaten card is the last one shownBy played. Its margins become the start of the
            // flight and its code replaces C. When nothing is shown, C flies from the player's own
            // seat.
            if (shownBy != null && !shownBy.playedCards.isEmpty()) {
                CardImage shown = shownBy.playedCards.remove(shownBy.playedCards.size() - 1);
                from = new int[] { ((android.widget.RelativeLayout.LayoutParams) shown.getLayoutParams()).leftMargin,
                        ((android.widget.RelativeLayout.LayoutParams) shown.getLayoutParams()).topMargin };
                card = shown.code;
                table.tableRoot.removeView(shown);
            }
            player.putCard(true, card, from);
            // chiu uses three more copies of the eaten card's own code, and ac uses one card A. A
            // code of 0 moves none. For example, chiu on 12 moves the shown 12 plus three 12s from
            // the hand.
            int own = evt.equals("chiu") ? card : json.optInt("A");
            for (int i = own == 0 ? 0 : evt.equals("chiu") ? 3 : 1; i > 0; i--) {
                player.putCard(true, own, player.takeFromHand(own));
            }
            // Cleared so that a card already eaten cannot be offered to anyone again.
            shownBy = null;
        } else if (evt.equals("duoi")) {
            next = table.findPlayer(json.getString("NN"));
        } else {
            return;
        }
        turn(next, evt, card);
    }

    /** The turn is next's: its time runs; the own plays that the last play leaves open show. */
    private void turn(ChanPlayer next, String evt, int card) {
        // mainPlayer is set before startCountdown, which presumably builds a TurnCountDownTimer
        // that reads it.
        table.mainPlayer = next;
        table.startCountdown();
        LocalChanPlayer me = table.myPlayer;
        boolean mine = next == me;
        boolean cardShown = shownBy != null;
        // Chíu is offered only when another player showed the card and the own hand holds at least
        // three of its code. For example, another player draws 7 while the own hand holds three
        // 7s, which gives true.
        boolean chiu = cardShown && shownBy != me && me.countInHand(card) >= 3;
        // Each kind of play opens a different set of the own plays. After ac or chiu, shownBy is
        // null, so chíu is never offered.
        if (evt.equals("dc") || evt.equals("duoi")) {
            me.showPlays(chiu, false, mine, false, mine);
        } else if (evt.equals("bc")) {
            me.showPlays(chiu, false, mine, mine, false);
        } else {
            me.showPlays(false, mine, false, false, false);
        }
    }

    /** The round's end: each row's money change M and money AG; losers pay the winner; the results show. */
    private void finish(JSONArray rows) throws JSONException {
        // The first pass updates everyone's money. The winner is the last row whose M is positive.
        ChanPlayer winner = null;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ChanPlayer player = table.findPlayer(row.getString("N"));
            if (player == null) {
                continue;
            }
            // AG is used when present; without it the money is the old money plus M. For example,
            // 1000 with M of -200 gives 800.
            player.money = row.optInt("AG", player.money + row.optInt("M"));
            if (player == table.myPlayer) {
                GameKeys.getInstance().setAg(player.money);
            }
            if (row.optInt("M") > 0) {
                winner = player;
            }
        }
        // Coins fly only when a winner was found, one flight from each other seated player whose M
        // is negative.
        for (int i = 0; i < rows.length() && winner != null; i++) {
            ChanPlayer player = table.findPlayer(rows.getJSONObject(i).getString("N"));
            if (player != null && player != winner && rows.getJSONObject(i).optInt("M") < 0) {
                table.flyCoins(player.profile, winner.profile);
            }
        }
        // The plays and the turn timer are hidden and the state goes back to S0 before
        // onGameFinished runs and the results dialog opens.
        table.myPlayer.showPlays(false, false, false, false, false);
        table.findViewById(R.id.chan_turn_time).setVisibility(View.INVISIBLE);
        table.tableState = TableState.S0;
        if (table.myPlayer.isViewing) {
            table.setViewingState(false);
        }
        table.onGameFinished();
        new GameResultDialog(table, rows, table.stake).show();
    }

    /** A chat line: in the chat log, and over the seat of who said it. */
    private void chat(String name, String text) {
        table.appendChatMessage(name + ": " + text + "\n");
        ChanPlayer player = table.findPlayer(name);
        // A name that is not seated, or seated with a negative seatIndex, goes only to the chat
        // log.
        if (player != null && player.seatIndex >= 0) {
            TextView line = (TextView) table.findViewById(CHATS[player.seatIndex]);
            line.setText(text);
            line.setVisibility(View.VISIBLE);
            // The tag holds the pending hide. It is cancelled before a new one is posted, so a new
            // line stays up for a full 4000 ms instead of being hidden by an older timer.
            line.removeCallbacks((Runnable) line.getTag());
            line.setTag(new ChatHideRunnable(line));
            line.postDelayed((Runnable) line.getTag(), 4000L);
        }
    }
}
