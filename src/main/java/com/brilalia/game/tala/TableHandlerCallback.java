/*
 * Runs on the screen's handler. handleMessage takes each GameEvent that TableBinder posts as
 * EVENT, makes sure the own player is seated, and routes the command through handle() to the
 * players, the round or the table's props. Plays go to play(), which updates the acting player's
 * cards and then calls turn() to set the own player's draw and discard flags and restart the
 * countdown. deckLeft is this class's own count of the deck. After every event, parsed or not,
 * uiLock is notified so the binder thread may post the next one.
 */
package com.brilalia.game.tala;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalia.listener.TableListener;
import com.brilalia.logic.GameSession;
import com.brilalia.logic.User;
import com.brilalia.util.GameEvent;
import com.common.log.Logger;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the table's events into the screen's calls: players joining, ready and leaving, the host,
 * the table entered (its number and bet), the deal, each play (draw "bc", discard "dc", take "ac", the card moved after a take "cc", lay
 * down "hc", send "gc"), the finish with its payouts, the table's settings and chat. what 700
 * (from the settings screen) opens the table's settings.
 */
final class TableHandlerCallback implements Handler.Callback {
    /**
     * The what that TableBinder posts each event under; its wait loop checks for pending messages
     * of this kind.
     */
    static final int EVENT = 503;
    static final int SETTINGS = 700;
    /** Cards in the deck. */
    private static final int DECK = 52;
    private final PlayingTableTala table;
    private final TableListener listener;
    /**
     * Cards left in the deck as shown on the deck text; it is set at the deal, lowered by one per
     * draw, and never read back from the server.
     */
    private int deckLeft;

    TableHandlerCallback(PlayingTableTala table, TableListener listener) {
        this.table = table;
        this.listener = listener;
    }

    /** The own player sits at the table it opened, as its host when it is the first there. */
    static void seatOwnPlayer(PlayingTableTala table) {
        // Runs on every event, so after the first seating it returns at once.
        if (table.ownPlayer != null) {
            return;
        }
        User me = GameSession.getInstance();
        table.tableState = TableState.S0;
        table.addPlayer(me.getUsername(), me.getAg(), me.getLq(), me.getVip(), false, 0, me.avatar, "");
        // The own player is host only when nobody else was at the table when it was added.
        table.ownPlayer.isHost = table.players.size() == 1;
        table.assignSeats();
        table.updateButtons();
    }

    @Override
    public boolean handleMessage(Message message) {
        // SETTINGS is checked before the finishing test, so the bet dialog opens even while the
        // screen finishes.
        if (message.what == SETTINGS) {
            table.showBetDialog();
            return true;
        }
        // Returning false hands any other message, and events that arrive while the screen
        // finishes, back to the Handler's own handleMessage.
        if (message.what != EVENT || table.isFinishing()) {
            return false;
        }
        GameEvent event = (GameEvent) message.obj;
        seatOwnPlayer(table);
        try {
            // A missing key or bad value ends the event's handling at that point; the log names
            // the command.
            handle(event.getCommand(), (JSONObject) event.getData());
        } catch (JSONException e) {
            Logger.log(Log.WARN, "Tala", event.getCommand() + ": " + e.getMessage());
        }
        // The notify happens even after a failure, so the binder's wait ends at once instead of on
        // its 100 ms poll.
        synchronized (BaseActivity.uiLock) {
            BaseActivity.uiLock.notifyAll();
        }
        return true;
    }

    private void handle(String evt, JSONObject json) throws JSONException {
        if (evt.equals("jtable")) {
            join(json.getJSONObject("data"));
        } else if (evt.equals("rtable")) {
            TalaPlayer player = table.findPlayer(json.getString("Name"));
            if (player != null) {
                player.isReady = true;
                table.updateButtons();
            }
        } else if (evt.equals("ltable")) {
            leave(json.getString("Name"));
        } else if (evt.equals("cctable")) {
            changeHost(json.getString("Name"));
        } else if (evt.equals("kick")) {
            kick(json.getString("N"));
        } else if (evt.equals("stable") || evt.equals("ctable") || evt.equals("vtable")) {
            // The three table-entry commands share one shape; X and R read as 0 when absent.
            JSONObject data = json.getJSONObject("data");
            table.setTableProps(data.getString("N"), data.getInt("M"), data.getInt("id"), data.optInt("X"), data.optInt("R"));
        } else if (evt.equals("setting")) {
            table.changeTableProps(json.getInt("M"), json.optInt("R"), json.optInt("P"));
        } else if (evt.equals("chattable")) {
            chat(json.getString("Name"), json.getString("Data"));
        } else if (evt.equals("lc")) {
            deal(json.getString("NName"), codes(json.getJSONArray("Arr")));
        } else if (evt.equals("finish")) {
            // The rows arrive as a JSON string inside data, so they are parsed a second time.
            finish(new JSONArray(json.getString("data")));
        } else {
            // Every other command is treated as a play; a command that play() does not know does
            // nothing there.
            play(evt, json);
        }
    }

    /**
     * Throws JSONException on any non-numeric entry; an empty array gives an empty result.
     */
    private static int[] codes(JSONArray array) throws JSONException {
        int[] codes = new int[array.length()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = array.getInt(i);
        }
        return codes;
    }

    private boolean isMe(String name) {
        // Case-insensitive; ownPlayer is always set here, because handleMessage seats the own
        // player before any command is handled.
        return name.equalsIgnoreCase(table.ownPlayer.name);
    }

    // ----- players -----

    private void join(JSONObject data) throws JSONException {
        String name = data.getString("N");
        // A repeated join for a name already at the table is ignored.
        if (table.findPlayer(name) != null) {
            return;
        }
        long facebookId = data.optLong("FId");
        // A positive FId takes the place of Url; a missing Url reads as an empty string.
        String url = facebookId > 0 ? String.valueOf(facebookId) : data.optString("Url");
        table.addPlayer(name, data.getInt("AG"), data.optInt("LQ"), data.optInt("VIP"),
                data.optBoolean("isStart"), data.optInt("Av"), url, data.optString("sIP"));
        table.assignSeats();
        table.updateButtons();
    }

    private void leave(String name) {
        if (isMe(name)) {
            // The own player's leave goes through leaveTable instead of freeing a seat here.
            table.leaveTable();
            return;
        }
        table.removePlayer(name);
        table.assignSeats();
        table.updateButtons();
    }

    private void changeHost(String name) {
        // The flag is set on every player, so exactly those whose name matches become host and any
        // former host loses it.
        for (Object player : table.players) {
            ((TalaPlayer) player).isHost = ((TalaPlayer) player).name.equalsIgnoreCase(name);
            ((TalaPlayer) player).refreshInfo();
        }
        // No notice appears when the own player becomes host; /name/ in the string is replaced by
        // the new host's name.
        if (!isMe(name)) {
            table.showInfoMessage(table.getString(R.string.common_changehost).replace("/name/", name));
        }
        table.updateButtons();
    }

    private void kick(String name) {
        if (isMe(name)) {
            // When the own player is kicked, the forced-out notice shows; anyone else is removed
            // as if they had left.
            table.showForcedInviteOut();
        } else {
            leave(name);
        }
    }

    /** The line over the player's seat for a few seconds. */
    private void chat(String name, String text) {
        TalaPlayer player = table.findPlayer(name);
        // A player without a seat has nowhere to show the line.
        if (player == null || player.seatIndex < 0) {
            return;
        }
        TextView bubble = new TextView(table);
        bubble.setText(text);
        bubble.setTextColor(Color.BLACK);
        bubble.setBackgroundColor(Color.WHITE);
        bubble.setTextSize(table.scaledSize - 3F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int[] seat = player.seatPoint();
        // Keeps the bubble at least scale(100) from the right edge; for example, a seat x of 1200
        // on a 1280-wide screen with scale(100) = 100 gives 1180.
        params.leftMargin = Math.min(seat[0], BaseActivity.screenWidth - BaseActivity.scale(100));
        // The top is clamped between scale(45) and screenHeight - scale(65).
        params.topMargin = Math.max(BaseActivity.scale(45), Math.min(seat[1], BaseActivity.screenHeight - BaseActivity.scale(65)));
        table.chatLayer.addView(bubble, params);
        ObjectAnimator fade = ObjectAnimator.ofFloat(bubble, "alpha", new float[] { 0F });
        // The bubble stays fully shown for 3 s and fades over 0.3 s, and ViewRemoveListener is
        // then given it together with its layer.
        fade.setStartDelay(3000L);
        fade.setDuration(300L);
        fade.addListener(new ViewRemoveListener(table.chatLayer, bubble));
        fade.start();
    }

    // ----- the round -----

    private void deal(String starter, int[] own) {
        // Every card view from the last round is cleared before the state turns S1.
        for (Object player : table.players) {
            ((TalaPlayer) player).clearCards();
        }
        table.tableState = TableState.S1;
        table.updateButtons();
        int dealt = 0;
        for (Object each : table.players) {
            TalaPlayer player = (TalaPlayer) each;
            // The starter gets 10 cards and every other player 9; with four players 10 + 9 + 9 + 9
            // = 37 are dealt, leaving deckLeft at 52 - 37 = 15.
            int count = player.name.equalsIgnoreCase(starter) ? 10 : 9;
            dealt += count;
            player.isReady = false;
            player.deal(count, own);
            player.refreshInfo();
        }
        deckLeft = DECK - dealt;
        table.deckCardText.setText(String.valueOf(deckLeft));
        table.showDeckCard();
        // The starter already holds ten cards, so its first turn is a discard, not a draw.
        turn(starter, false, null);
    }

    /**
     * The turn goes to the player: the starter discards at once (drawn); the others draw or take
     * the offered card first.
     */
    private void turn(String name, boolean mustDraw, CardImage offered) {
        // The previous turn's player loses the time on its profile; this is skipped when it has no
        // profile.
        if (table.lastPlayer != null && table.lastPlayer.profile != null) {
            table.lastPlayer.showTime(0);
        }
        // Can be null for a name not at the table, which TurnTimer allows for.
        table.lastPlayer = table.findPlayer(name);
        OwnPlayer me = table.ownPlayer;
        boolean mine = isMe(name);
        // On the own turn exactly one of mustDraw and mustDiscard is true; on any other turn both
        // are false and no card is offered.
        me.mustDraw = mine && mustDraw;
        me.mustDiscard = mine && !mustDraw;
        me.offered = mine ? offered : null;
        me.showControls();
        table.startCountdown();
    }

    private void play(String evt, JSONObject json) throws JSONException {
        TalaPlayer player = table.findPlayer(json.getString("N"));
        // A play from a name not at the table is dropped; a missing N throws and is logged by
        // handleMessage.
        if (player == null) {
            return;
        }
        // C reads as 0 when absent.
        int code = json.optInt("C");
        if (evt.equals("dc")) {
            player.discard(code);
            // The card just placed is the last on the pile; it is offered to the next player NN
            // only when A is 1, and that player must then draw or take.
            CardImage card = player.discards.get(player.discards.size() - 1);
            turn(json.getString("NN"), true, json.optInt("A") == 1 ? card : null);
        } else if (evt.equals("bc")) {
            // Each draw lowers the local deck count by one, and the drawer must then discard.
            deckLeft--;
            table.deckCardText.setText(String.valueOf(deckLeft));
            player.draw(code);
            turn(player.name, false, null);
        } else if (evt.equals("ac")) {
            // The taken card is looked up in every pile, not only the last discarder's; if no pile
            // holds it, only the turn moves on.
            TalaPlayer from = discarder(code);
            if (from != null) {
                player.take(TalaPlayer.find(from.discards, code), from);
            }
            turn(player.name, false, null);
        } else if (evt.equals("cc")) {
            // Moves a card from the pile of N to the pile of NN; if the card or NN is unknown,
            // nothing moves.
            CardImage card = TalaPlayer.find(player.discards, code);
            TalaPlayer to = table.findPlayer(json.getString("NN"));
            if (card != null && to != null) {
                to.receiveDiscard(card, player);
            }
        } else if (evt.equals("hc")) {
            player.layDown(codes(json.getJSONArray("Arr")));
            // The own controls are redrawn after a lay-down or a send, whoever made it.
            table.ownPlayer.showControls();
        } else if (evt.equals("gc")) {
            TalaPlayer to = table.findPlayer(json.getString("NN"));
            if (to != null) {
                to.receiveSent(code, player);
            }
            table.ownPlayer.showControls();
        }
    }

    /** The player whose discards hold the card. */
    private TalaPlayer discarder(int code) {
        // Scans in the players list's order and returns the first pile that holds the code, or
        // null.
        for (Object player : table.players) {
            if (TalaPlayer.find(((TalaPlayer) player).discards, code) != null) {
                return (TalaPlayer) player;
            }
        }
        return null;
    }

    /** Rows {N, M change, V place, D points, AG money, ArrCard cards left}. */
    private void finish(JSONArray rows) throws JSONException {
        // Clearing lastPlayer first means no turn stays open once the results show.
        table.lastPlayer = null;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            TalaPlayer player = table.findPlayer(row.getString("N"));
            // Rows for names not at the table are skipped.
            if (player == null) {
                continue;
            }
            // Shows the cards left face up after that player's melds and taken cards, and sets its
            // count to 0.
            player.showHand(codes(row.getJSONArray("ArrCard")));
            player.money = row.getInt("AG");
            player.isReady = false;
            player.showTime(0);
            payout(player, row.getInt("M"));
            if (player == table.ownPlayer) {
                // Only the own row updates the session's money and the shown balance.
                GameSession.getInstance().setAg(player.money);
                listener.updateBalance();
            }
        }
        // Both turn flags are cleared and the state returns to S0 before the controls and profiles
        // are redrawn, so ready icons can show again and hand counts hide.
        table.ownPlayer.mustDraw = false;
        table.ownPlayer.mustDiscard = false;
        table.tableState = TableState.S0;
        table.ownPlayer.showControls();
        for (Object player : table.players) {
            ((TalaPlayer) player).refreshInfo();
        }
        listener.showGameResult(rows);
        // resetTable runs last, after the result has been shown.
        table.resetTable();
    }

    /** The money won or lost rises from the player's profile. */
    private void payout(TalaPlayer player, int change) {
        player.refreshInfo();
        TextView label = new TextView(table);
        // Only positive changes get a plus; gains and zero are yellow, losses red.
        label.setText((change > 0 ? "+" : "") + com.brilalia.util.CodeUtil.formatMoney(change));
        label.setTextColor(change >= 0 ? Color.YELLOW : Color.RED);
        label.setTextSize(table.scaledSize);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player.profile.getLayoutParams();
        RelativeLayout.LayoutParams at = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label is kept scale(80) from the right edge and at least scale(45) from the top.
        at.leftMargin = Math.min(params.leftMargin, BaseActivity.screenWidth - BaseActivity.scale(80));
        at.topMargin = Math.max(params.topMargin, BaseActivity.scale(45));
        table.rootLayout.addView(label, at);
        AnimatorSet rise = new AnimatorSet();
        rise.playSequentially(new ObjectAnimator[] {
                ObjectAnimator.ofFloat(label, "translationY", new float[] { -BaseActivity.scale(20) }),
                ObjectAnimator.ofFloat(label, "alpha", new float[] { 0F }) });
        // The set's duration applies to each child, so the label rises for 1.5 s, then fades for
        // 1.5 s, and is then removed.
        rise.setDuration(1500L);
        rise.addListener(new ViewRemoveListener(table.rootLayout, label));
        rise.start();
    }
}
