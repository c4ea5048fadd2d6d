/*
 * Runs every table event on GameActivity's handler: onMessage unwraps message 503 into command,
 * sender and JSON, and onTableEvent dispatches on the command, updating TableController's seats,
 * host, stake and player state before calling GameActivity to show the change. A game runs in
 * order: a table entry event seats everyone, start opens betting, lc deals, bet adds stakes, and
 * finish shows the results and then posts the table's clearing after RESULT_MILLIS. PlayerState
 * moves from VIEWING to WAITING when the local player is seated, to PLAYING on start and back at
 * finish, and showReadyOrStart follows it.
 */
package com.welvovex.game;

import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.brilalia.logic.Card;
import com.brilalia.logic.Card2;
import com.brilalia.logic.GameKeys;
import com.brilalia.util.CodeUtil;
import com.brilalia.util.GameEvent;
import com.common.log.Logger;
import com.welvovex.game.table.CardVisibility;
import com.welvovex.ui.langquat.ActivityMessageHandler;
import com.welvovex.ui.langquat.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GameActivity's handler: message 503 carries a table event (TableController.onEvent), which this
 * applies to the table's state and shows through GameActivity's calls. The events and their keys
 * are listed in the README.
 */
final class UiCallback extends ActivityMessageHandler {
    /** How long the cards and the winners' marks of a finished game stay on the table. */
    private static final int RESULT_MILLIS = 5000;
    private final GameActivity table;
    /** The stake in the middle of a card game. */
    private int pot;

    UiCallback(GameActivity table, BaseActivity activity) {
        super(activity);
        this.table = table;
    }

    @Override
    public boolean onMessage(Message message) {
        // Only 503 is acted on; a JSONException stops its event at the failing step and is logged
        // with the command, so the steps before it stay applied.
        if (message.what == 503) {
            GameEvent event = (GameEvent) message.obj;
            try {
                onTableEvent(event.getCommand(), event.getSender(), (JSONObject) event.getData());
            } catch (JSONException e) {
                Logger.log(Log.ERROR, "GameActivity", event.getCommand() + ": " + e.getMessage());
            }
        }
        return true;
    }

    private void onTableEvent(String evt, String name, JSONObject json) throws JSONException {
        TableController controller = table.getController();
        if (evt.equals("stable") || evt.equals("ctable") || evt.equals("vtable")) {
            // "data" is JSON text inside the event and is parsed a second time.
            JSONObject data = new JSONObject(json.getString("data"));
            controller.tableName = data.getString("N");
            controller.betAmount = data.getInt("M");
            controller.roomId = data.optInt("id");
            // A table without "MaxP" takes 9; a missing id or T reads as 0.
            controller.maxPlayers = data.optInt("MaxP", 9);
            controller.tableMode = data.optInt("T");
            // Set before the players are seated, since seatPlayer raises VIEWING to WAITING when
            // the local player is in the list, as can happen after vtable.
            controller.setPlayerState(evt.equals("vtable") ? PlayerState.VIEWING : PlayerState.WAITING);
            JSONArray players = new JSONArray(data.getString("ArrP"));
            for (int i = 0; i < players.length(); i++) {
                seatPlayer(controller, players.getJSONObject(i));
            }
            // The creator hosts its table; otherwise the first player listed does.
            controller.host = evt.equals("ctable") ? controller.playerSeat
                    : controller.seats.isEmpty() ? null : controller.seats.get(0);
            // The views come after the host is known, and showReadyOrStart comes last, as it needs
            // both the host and the state.
            table.layoutPlayers(null);
            table.showGameInfo();
            table.showTableDialog();
            table.betController.showChips(table.chipValues, controller.playerSeat.chipImages);
            table.showLeaveButton();
            showReadyOrStart(controller);
        } else if (evt.equals("jtable")) {
            // One newcomer is appended to seats, keeping the server's order; if it is the local
            // player, it also gets its ready or start button.
            seatPlayer(controller, new JSONObject(json.getString("data")));
        } else if (evt.equals("ltable")) {
            Seat seat = controller.findSeat(name);
            // findSeat returns null for an unknown name, so such a leave changes nothing.
            if (seat == controller.playerSeat) {
                // Left, or kicked by the host.
                table.finish();
            } else if (seat != null) {
                // Dropping the seat shifts the later seats' indices, and with them their slots.
                controller.seats.remove(seat);
                table.removePlayerViews((DealerSeat) seat);
            }
        } else if (evt.equals("rtable")) {
            Seat seat = controller.findSeat(name);
            seat.ready = true;
            seat.readyStateView.setVisibility(View.VISIBLE);
            if (seat == controller.playerSeat) {
                table.hideReadyButton();
            }
        } else if (evt.equals("cctable")) {
            // A name not seated leaves the host null, so no one gets the start button.
            controller.host = controller.findSeat(name);
            table.layoutPlayers(null);
            showReadyOrStart(controller);
        } else if (evt.equals("countdown")) {
            table.startCountdown();
        } else if (evt.equals("start")) {
            // Only a seated, waiting player starts playing; a viewer stays VIEWING through the
            // game.
            if (controller.getPlayerState() == PlayerState.WAITING) {
                controller.setPlayerState(PlayerState.PLAYING);
            }
            table.hideReadyButton();
            table.updateLeaveButton();
            if (table.tableDialog != null) {
                table.tableDialog.dismiss();
            }
            for (Seat seat : controller.seats) {
                seat.ready = false;
                seat.readyStateView.setVisibility(View.INVISIBLE);
                // The reset runs at once, not posted, so the views are restored before any later
                // event of the new game.
                new ResetTableRunnable(new TableViews(seat)).run();
            }
            table.betController.open();
            // Game 8013 takes bets on doors through betController and covers xocDiaView; the other
            // games put a fixed pot on the table.
            if (GameKeys.gameId == 8013) {
                table.clearChipViews();
                table.xocDiaView.cover();
            } else {
                // Every seat pays the stake, e.g. a bet of 1000 with 4 seats makes a pot of 4000;
                // later bets add to it.
                pot = controller.betAmount * controller.seats.size();
                table.showCoinBet(pot);
            }
        } else if (evt.equals("lc")) {
            deal(controller, new JSONArray(json.getString("data")));
        } else if (evt.equals("bet")) {
            Seat seat = controller.findSeat(name);
            // "AG" is optional and updates only a seated player's money.
            if (seat != null && json.has("AG")) {
                showMoney(seat, json.getInt("AG"));
            }
            if (GameKeys.gameId == 8013) {
                // A null seat, for a bettor not seated, is passed on; onBet then shows chips with
                // no seat to fly from.
                table.betController.onBet(seat, name, json.getInt("D"), json.getInt("M"));
            } else {
                // Outside 8013 the amount only grows the pot shown.
                pot += json.getInt("M");
                table.setBetText(pot);
            }
        } else if (evt.equals("finish")) {
            finish(controller, json);
        } else if (evt.equals("chattable")) {
            String text = json.getString("Data");
            // Every line goes to the history with its sender, even from a player without a seat;
            // only seated senders also show it as their chat line, glowing white.
            table.chatHistory.append(name + ": " + text + "\n");
            Seat seat = controller.findSeat(name);
            if (seat != null) {
                seat.chatText.setText(text);
                seat.chatText.setShadowLayer(4, 0, 0, Color.WHITE);
            }
        } else if (evt.equals("sam")) {
            table.showSamRequestDialog();
        } else if (evt.equals("showcard")) {
            JSONArray cards = json.getJSONArray("Arr");
            // Only the first two entries of "Arr" are shown.
            table.showPairCards(new int[] {cards.getInt(0), cards.getInt(1)});
        } else if (evt.equals("linvite")) {
            table.showResultDialog(new JSONArray(json.getString("data")));
        }
    }

    /** Seats a player of the server's list; the local player takes its own seat. */
    private void seatPlayer(TableController controller, JSONObject player) {
        // Names compare case-insensitively, as in findSeat.
        boolean own = player.optString("N").equalsIgnoreCase(GameKeys.getInstance().getUsername());
        // The local player keeps its one PlayerSeat object, refreshed from the server's data;
        // everyone else gets a new DealerSeat.
        Seat seat = own ? controller.playerSeat : new DealerSeat(controller, player);
        if (own) {
            seat.update(player);
            if (controller.getPlayerState() == PlayerState.VIEWING) {
                controller.setPlayerState(PlayerState.WAITING);
                showReadyOrStart(controller);
            }
        }
        // Appended after the state change, so showReadyOrStart has run before the local seat is in
        // seats and before its views are set up.
        controller.seats.add(seat);
        table.setupPlayerView(seat);
    }

    /** Between games the host gets the start button and the others, until ready, the ready button. */
    private void showReadyOrStart(TableController controller) {
        // Viewers and players in a running game leave the buttons as they are.
        if (controller.getPlayerState() != PlayerState.WAITING) {
            return;
        }
        if (controller.host == controller.playerSeat) {
            table.showStartButton();
        } else if (!controller.playerSeat.ready) {
            table.showReadyButton();
        } else {
            table.hideReadyButton();
        }
    }

    /** The local player's cards: xi to deals them face up beside the seats, paypock face down, the others as a hand. */
    private void deal(TableController controller, JSONArray codes) throws JSONException {
        // codes holds only the local player's cards.
        List<Card> cards = toCards(codes);
        if (GameKeys.gameId == 8003) {
            controller.playerSeat.shownCards = cards;
            for (Seat seat : controller.seats) {
                if (seat instanceof DealerSeat) {
                    // Each other seat gets as many unknown cards (code 0) as the local player has,
                    // drawn as backs.
                    seat.shownCards = toCards(new JSONArray(new int[cards.size()]));
                    seat.cardVisibility = CardVisibility.HIDDEN;
                }
            }
            table.dealInitialCards();
        } else {
            // Other games keep the cards in the local hand; 8014 deals them as a round, the rest
            // through dealCards.
            controller.playerSeat.handCards = cards;
            if (GameKeys.gameId == 8014) {
                table.dealRoundCards();
            } else {
                table.dealCards();
            }
        }
    }

    /**
     * The end of a game: "data" lists each player's winnings "M", money "AG" and cards "ArrCard";
     * at xoc dia "R" is the number of red coins. After RESULT_MILLIS the table is cleared.
     */
    private void finish(TableController controller, JSONObject json) throws JSONException {
        if (GameKeys.gameId == 8013) {
            int reds = json.getInt("R");
            table.xocDiaView.open(reds);
            table.historyResult.add(reds);
            // The count of red coins picks one door for every seat's chip animation: 2 gives door
            // 1, 4 door 3, 3 door 4, 1 door 5, and any other count door 6.
            int door = reds == 2 ? 1 : reds == 4 ? 3 : reds == 3 ? 4 : reds == 1 ? 5 : 6;
            for (Seat seat : controller.seats) {
                table.playClearChipsAnimation(seat, door);
            }
            table.hidePendingChips();
        }
        // Betting closes before the results, so no chip is sent while they show.
        table.betController.close();
        JSONArray results = new JSONArray(json.getString("data"));
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            Seat seat = controller.findSeat(result.getString("N"));
            // Results for names not seated are skipped.
            if (seat == null) {
                continue;
            }
            showMoney(seat, result.getInt("AG"));
            JSONArray cards = result.optJSONArray("ArrCard");
            // Only a DealerSeat with a non-empty "ArrCard" turns its cards up: the back and count
            // views hide, and the cards are stored and shown face up.
            if (seat instanceof DealerSeat && cards != null && cards.length() > 0) {
                DealerSeat dealer = (DealerSeat) seat;
                dealer.cardBack.setVisibility(View.INVISIBLE);
                dealer.cardCountText.setVisibility(View.INVISIBLE);
                dealer.shownCards = toCards(cards);
                dealer.cardVisibility = CardVisibility.VISIBLE;
                table.showPlayerCards(dealer, cards);
            }
            // A positive "M" marks a winner with the seat's frame, which TableViews hands to the
            // clearing posted below.
            if (seat instanceof DealerSeat && result.optInt("M") > 0) {
                ((DealerSeat) seat).frameView.setVisibility(View.VISIBLE);
            }
        }
        for (Seat seat : controller.seats) {
            // Each seat in seats now gets its own clearing after RESULT_MILLIS; a seat that joins
            // meanwhile gets none.
            table.getHandler().postDelayed(new ClearTableRunnable(new TableViews(seat)), RESULT_MILLIS);
        }
        // Back to WAITING only from PLAYING, so a viewer stays a viewer.
        if (controller.getPlayerState() == PlayerState.PLAYING) {
            controller.setPlayerState(PlayerState.WAITING);
        }
        table.showLeaveButton();
        showReadyOrStart(controller);
    }

    private void showMoney(Seat seat, int money) {
        seat.money = money;
        seat.moneyText.setText(CodeUtil.formatAmountShort(money));
        // The local player's money is also written to GameKeys, so both hold the same amount.
        if (seat == seat.controller.playerSeat) {
            GameKeys.getInstance().setAg(money);
        }
    }

    /** Server card numbers: 1..32 (seven to ace) at xi to, 1..52 (two first, ace last) elsewhere; 0 is an unknown card. */
    private static List<Card> toCards(JSONArray codes) throws JSONException {
        List<Card> cards = new ArrayList<Card>();
        for (int i = 0; i < codes.length(); i++) {
            cards.add(GameKeys.gameId == 8003 ? new Card(Card2.fromIndexEight(codes.getInt(i))) : Card.fromCode(codes.getInt(i)));
        }
        return cards;
    }
}
