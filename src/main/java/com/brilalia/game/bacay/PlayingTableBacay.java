/*
 * Runs the table screen of a three-card game: it receives server events, keeps a fixed set of nine
 * seat views in step with the shared BacayTableManager state, and turns the local player's taps
 * into actions. Events arrive through the handler built on TableMessageCallback and reach
 * handleMessage, which switches on the command string, updates models and views, and posts timed
 * follow-up tasks on that same handler. refreshPlayers is the central redraw: it hides every seat
 * and button, then shows each player and the local controls according to the current GameState.
 * Server player indices are mapped to screen seats by a rotation that puts the local player on
 * seat 0, except for spectators. onCreate must bind every view array before the first
 * refreshPlayers call, and only then wakes threads waiting on workerLock.
 */
package com.brilalia.game.bacay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.welvovex.game.BetDialog;
import com.welvovex.ui.langquat.YanivPreferencesScreen;
import com.brilalia.logic.Card;
import com.brilalia.logic.Card2;
import com.brilalia.logic.ChatGameActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.logic.PlayerListDialog;
import com.brilalia.network.SocketClient;
import com.brilalia.ui.dialogs.CircularCountdownView;
import com.brilalia.ui.dialogs.MessageDialog;
import com.brilalia.util.CardAnimator;
import com.brilalia.util.CodeUtil;
import com.brilalia.util.GameEvent;
import com.common.log.Logger;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brilalia.util.AnimationUtil;

/**
 * The table activity. Every per-seat array below is indexed by screen seat 0..8, not by server
 * player index, and seat 0 is the local player whenever isSeatRotated is true.
 */
public class PlayingTableBacay extends ChatGameActivity {
    /**
     * Brush font for the result-mark labels; loaded once in onCreate and applied again in
     * resetTable after the text appearance is reset.
     */
    Typeface brushFont;
    /**
     * Static, so it is shared by every instance of this activity. Within this class it is only
     * reset (on "cb" and "lc") and read by refreshPlayers, which enables peeking while it is below
     * 3.
     */
    static int turnCount = 0;
    /**
     * Current table bet. Set by setTableInfo and updateTableProps; it is the base for the
     * quick-bet amounts, is passed to BetDialog and PlayerListDialog, and is shown in each
     * player's bet label in State2.
     */
    public int bet;
    /**
     * Both values are only passed on to BetDialog in showRaiseDialog; setTableInfo derives
     * totalStake as bet times its "some" argument.
     */
    private int tableLimit, totalStake;
    /**
     * Compared against BacayTableManager.STATUS_ONE and STATUS_TWO to choose the rule label, and
     * handed to BetDialog.
     */
    int ruleType;
    /**
     * Name of the current banker, set by the "cn" command. refreshPlayers colours that player
     * yellow and hides their bet in State2, and keeps the bet button disabled when the local user
     * is the banker. It starts empty, so the first "cn" with a non-empty sender always shows the
     * banker toast.
     */
    String bankerName = "";
    public int tableId;
    /**
     * Every delayed task in this class is posted to this one handler, which is what lets
     * resetTable, onDestroy and the kick path cancel them with removeCallbacks.
     * TableMessageCallback gets both the handler's messages and this activity.
     */
    Handler handler = new Handler(new TableMessageCallback(this, this));

    @Override
    public final Handler getHandler() {
        return handler;
    }

    /** Shows an event of the network thread (TableMessageCallback, message 503). */
    final void processEvent(GameEvent event) throws JSONException {
        handleMessage(this, event);
    }

    /**
     * Face-card views, three per seat, filled in onCreate from the card1..card3 children of each
     * playersCards layout.
     */
    ImageView[][] cardViews = new ImageView[9][3];
    /**
     * Single card-back view per opponent seat. Index 0 is never assigned and stays null, so every
     * loop that touches this array skips seat 0.
     */
    ImageView[] cardBackViews = new ImageView[9];
    /**
     * Player panels; the panel for seat 0 is the local player's when seats are rotated.
     */
    RelativeLayout[] playerLayouts = new RelativeLayout[9];
    TextView[] resultMarkViews = new TextView[9];
    /**
     * Ready icons looked up inside each player panel during onCreate.
     */
    ImageView[] readyIcons = new ImageView[9];
    /**
     * Per seat, whether that seat's score has been revealed. Set by "finish" and "lb", cleared by
     * "cn" and "lc"; refreshPlayers uses it in State3 to show faces instead of backs, and seat 0's
     * flag decides whether peek and flip stay enabled.
     */
    boolean[] resultShown = new boolean[9];
    TextView[] chatViews = new TextView[9];

    /**
     * Looked up again with findViewById each time it is used, so this field only holds the latest
     * lookup.
     */
    RelativeLayout progressRegion = null;
    /**
     * Created lazily on the first showCountdownView call and reused afterwards.
     */
    private CircularCountdownView countdownView;

    ImageView deckView;

    TextView countdownText, gameStateView;

    Button peekButton, flipButton, readyButton, startButton;
    private Button betButton;
    ImageButton leaveButton;
    private ImageButton settingButton;

    /**
     * Holds the most recently created MessageDialog; dismissInfoDialog and onPause act only on the
     * dialog this field points to.
     */
    MessageDialog infoDialog = null;
    /**
     * Only dismissed here, in onPause; it is never assigned in this class.
     */
    Dialog pauseDialog;

    /**
     * AfterFinishTask posted nine seconds after "finish". Kept in a field so resetTable, a kick
     * ("ltable" code 2) and onDestroy can remove it before it runs.
     */
    Runnable afterFinish;
    /**
     * Current countdown task; replaced on each startCountdown and cancelled when the player
     * becomes ready or the table resets.
     */
    CountdownTask countdown;

    Typeface boldTypeface;

    private TextView tableInfoView, statusMsgView;

    /**
     * Shows the seconds at once and then hands the work to a CountdownTask posted on the handler.
     * The task gets an absolute end time rather than a tick count, so the remaining time it works
     * out is tied to the clock.
     */
    private void startCountdown(int seconds) {
        // A countdown still running is replaced, not left to run on beside the new one.
        if (countdown != null) {
            countdown.cancel();
        }
        countdownText.setText(String.valueOf(seconds));
        countdownText.setVisibility(View.VISIBLE);
        // Example: seconds 20 gives an end of the current time plus 20000 ms; the int product
        // stays small for the second counts used here.
        long endMillis = System.currentTimeMillis() + seconds * 1000;
        Logger.log(Log.DEBUG, "COUNTDOWN", "CALLED");
        countdown = new CountdownTask(this, endMillis, handler);
        handler.post(countdown);
    }

    /**
     * Converts milliseconds to whole seconds by integer division, so 20000 becomes 20 and 1500
     * becomes 1. The view is built only once, using the region's height at that first call; later
     * calls reuse it with a new duration.
     */
    private void showCountdownView(long durationMillis) {
        long durationSeconds = durationMillis / 1000;
        progressRegion = (RelativeLayout) findViewById(R.id.progressBarRegion);
        // Clearing the region first matters because the same CircularCountdownView is added again
        // on each call, and Android throws IllegalStateException when a view that already has a
        // parent is added.
        progressRegion.removeAllViews();
        if (countdownView == null) {
            countdownView = new CircularCountdownView(this, durationSeconds,
                    progressRegion.getHeight());
        }
        progressRegion.addView(countdownView);
        countdownView.setDuration(durationSeconds);
        // Stopping before starting restarts the ring from its full duration even if a previous
        // countdown is still running.
        countdownView.stop();
        countdownView.start();
    }

    /**
     * Sets the background and the enabled flag together, so a button never looks active while it
     * cannot be clicked, or the reverse.
     */
    private static void styleButton(Button button, boolean active) {
        if (active) {
            button.setBackgroundResource(R.drawable.bg_button_bluestyle);
        } else {
            button.setBackgroundResource(R.drawable.btn_bg_2);
        }
        button.setEnabled(active);
    }

    // The requested duration is ignored; the countdown always restarts at 15 seconds.
    static void restartCountdown(PlayingTableBacay bacay, int seconds) {
        bacay.startCountdown(15);
    }

    /**
     * Static entry points like this one let the listener and task classes of this package drive
     * the activity's private methods.
     */
    static void showCountdown(PlayingTableBacay bacay, long durationMillis) {
        bacay.showCountdownView(durationMillis);
    }

    static void disableButton(PlayingTableBacay bacay, Button button, boolean active) {
        styleButton(button, false);
    }

    // Dispatches a message received from the game server to the table UI.
    static void handleMessage(PlayingTableBacay bacay, GameEvent message) throws JSONException {
        // Commands are matched case-insensitively, one branch each; a command that matches no
        // branch does nothing.
        String command = message.getCommand();
        // An empty command is treated as a plain request to redraw every seat.
        if (command.equalsIgnoreCase("")) {
            bacay.refreshPlayers();
        } else if (command.equalsIgnoreCase("showmsg")) {
            // The payload must be a CharSequence, otherwise the cast throws before the toast is
            // shown.
            Toast.makeText(bacay, (CharSequence) message.getData(), Toast.LENGTH_SHORT).show();
        } else if (command.equalsIgnoreCase("jtable")) {
            // The knock sound plays only when the shared players list holds exactly two entries at
            // the moment this event is handled.
            if (BacayTableManager.getInstance().players.size() == 2) {
                AnimationUtil.playSound(bacay, R.raw.knock);
            }
            // A newcomer is drawn straight away only while the table is in State0; in other states
            // they appear at the next full refresh.
            if (BacayTableManager.getInstance().isInState(GameState.State0)) {
                bacay.refreshPlayers();
            }
        } else if (command.equalsIgnoreCase("stable")) {
            // Resetting first cancels any pending after-finish task and old countdown, so the
            // fresh 20-second countdown starts alone.
            bacay.resetTable();
            bacay.startCountdown(20);
            bacay.refreshPlayers();
        } else if (command.equalsIgnoreCase("rtable")) {
            // In State0 the whole table is redrawn; in any other state only the local user's own
            // event matters, and it hides the ready button.
            if (BacayTableManager.getInstance().isInState(GameState.State0)) {
                bacay.refreshPlayers();
            } else if (message.getSender().equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
                bacay.readyButton.setVisibility(View.INVISIBLE);
            }
        } else if (command.equalsIgnoreCase("schat")) {
            // Chat of this kind goes only into the chat log; no bubble is shown over a seat.
            bacay.appendChatMessage("  ► " + message.getSender() + ": "
                    + (String) message.getData() + "\n");
        } else if (command.equalsIgnoreCase("chattable")) {
            bacay.showChatMessage(message.getSender(), message.getData().toString());
        } else if (command.equalsIgnoreCase("chattable-emo")) {
            // The payload must be a JSONObject with keys "T", "Name" and "NName"; a missing key
            // throws JSONException out of handleMessage.
            JSONObject emoData = (JSONObject) message.getData();
            String emoCode = emoData.getString("T");
            String senderName = emoData.getString("Name");
            String targetName = emoData.getString("NName");
            // The first two characters of "T" are dropped and the rest parsed as a number, so a
            // code such as "ab12" gives 12. A tail that is not a number throws
            // NumberFormatException.
            int emoId = Integer.valueOf(emoCode.substring(2, emoCode.length()));
            int playerIndex = BacayTableManager.getInstance().indexOfPlayer(targetName);
            int total = BacayTableManager.getInstance().players.size();
            // Maps a server-side player index to a screen seat so that the local player
            // (GameKeys.currentIndexPlayer) lands on seat 0. Adding total before subtracting keeps the left
            // operand non-negative, because Java's % keeps the sign. Example: total 4, seatIndex
            // 2, player 1 gives (1 + 4 - 2) % 4 = 3. The result is a valid seat only when
            // playerIndex is in 0..total-1.
            int seat = bacay.isSeatRotated() ? (playerIndex + total - GameKeys.currentIndexPlayer) % total
                    : playerIndex;
            // The emoticon is shown on the target's seat, not on the sender's.
            ImageView emoView = (ImageView) bacay.playerLayouts[seat].findViewById(R.id.emoticon);
            // Resolves a drawable named "emo_" plus the number at run time through getIdentifier,
            // which yields 0 when no drawable has that name.
            emoView.setBackgroundResource(bacay.getResources().getIdentifier("emo_" + emoId, "drawable", bacay.getPackageName()));
            // Number 7 is mapped to emo_laugh, replacing whatever the name lookup returned.
            if (emoId == 7) {
                emoView.setBackgroundResource(R.drawable.emo_laugh);
            }
            emoView.setVisibility(View.VISIBLE);
            // The cast requires the background to be an AnimationDrawable, i.e. an animation-list
            // drawable; any other drawable type throws ClassCastException here.
            AnimationDrawable animation = (AnimationDrawable) emoView.getBackground();
            animation.start();
            // EmoticonHider gets both the animation and the view, and runs four seconds later on
            // the table handler.
            bacay.handler.postDelayed(new EmoticonHider(bacay, animation, emoView), 4000L);
            // A log line is written only when the emoticon was sent to someone else; sending to
            // oneself shows only the animation.
            if (!senderName.equalsIgnoreCase(targetName)) {
                bacay.appendChatMessage("  ► " + senderName + " gửi " + targetName + "\n");
            }
        } else if (command.equalsIgnoreCase("am")) {
            // Only the player who received the amount sees the log line, but every client updates
            // that player's money label below.
            if (GameKeys.getInstance().getUsername().equalsIgnoreCase(message.getSender())) {
                bacay.appendChatMessage("  ► " + message.getSender() + " được Server gửi tặng "
                        + CodeUtil.formatMoney(((Integer) message.getData()).intValue())
                        + GameConfig.getCurrencyName() + " \n");
            }
            int playerIndex = BacayTableManager.getInstance().indexOfPlayer(message.getSender());
            int total = BacayTableManager.getInstance().players.size();
            int seat = bacay.isSeatRotated() ? (playerIndex + total - GameKeys.currentIndexPlayer) % total
                    : playerIndex;
            TextView moneyView = (TextView) bacay.playerLayouts[seat].findViewById(R.id.txtproInformation);
            // The received amount is added to the stored money and written back before the label
            // is updated, so the model and view agree. Example: stored 1000 plus an amount of 500
            // stores and shows 1500.
            int newMoney = ((PlayerInfo) BacayTableManager.getInstance().players.get(playerIndex)).getMoney()
                    + ((Integer) message.getData()).intValue();
            ((PlayerInfo) BacayTableManager.getInstance().players.get(playerIndex)).setMoney(newMoney);
            moneyView.setText(CodeUtil.formatMoney(newMoney));
        } else if (command.equalsIgnoreCase("finish")) {
            // Ends the round: results are drawn now, hidden after four seconds, and
            // AfterFinishTask runs after nine seconds.
            AnimationUtil.playSound(bacay, R.raw.finished);
            bacay.dismissInfoDialog();
            BacayTableManager.getInstance().resetPlayers();
            // Starts at 1 because seat 0 has no card-back view.
            for (int i = 1; i < 9; i++) {
                bacay.cardBackViews[i].setVisibility(View.INVISIBLE);
            }
            styleButton(bacay.peekButton, false);
            styleButton(bacay.flipButton, false);
            // Emptying the region removes the countdown ring left from the round.
            bacay.progressRegion = (RelativeLayout) bacay.findViewById(R.id.progressBarRegion);
            bacay.progressRegion.removeAllViews();
            bacay.gameStateView.setText("Kết thúc ván");
            bacay.gameStateView.setVisibility(View.VISIBLE);
            // Each PlayerHand carries its seat already in screen terms, since it indexes the view
            // arrays directly without the rotation used elsewhere.
            for (PlayerHand result : (ArrayList<PlayerHand>) BacayTableManager.getInstance().playerHands) {
                for (int i = 0; i < 3; i++) {
                    // Each of the three ids is turned into a Card only to pick its image; the
                    // score is computed from the raw ids.
                    Card card = Card.fromId(result.cards[i]);
                    bacay.cardViews[result.seat][i].setImageResource(card.getImageResId());
                }
                int score = Card2.handPoints(result.cards);
                bacay.resultMarkViews[result.seat].setText(score + " điểm");
                // Marking the seat as revealed keeps its faces and score visible if refreshPlayers
                // runs while the results are still on screen.
                bacay.resultShown[result.seat] = true;
                for (ImageView cardView : bacay.cardViews[result.seat]) {
                    cardView.setVisibility(View.VISIBLE);
                }
                bacay.resultMarkViews[result.seat].setVisibility(View.VISIBLE);
            }
            bacay.handler.postDelayed(new ResultHideTask(bacay), 4000L);
            // Stored before posting so that a later "ltable" code 2, resetTable or onDestroy can
            // remove exactly this task.
            bacay.afterFinish = new AfterFinishTask(bacay);
            bacay.handler.postDelayed(bacay.afterFinish, 9000L);
            // Spectators skip GameKeys.finishGame; only seated players call it.
            if (!GameKeys.isViewer) {
                GameKeys.finishGame();
            }
        } else if (command.equalsIgnoreCase("ltable")) {
            // The payload is an Integer code: 1 closes the table screen, 2 shows the forced-leave
            // dialog, and any other code redraws the seats when the table is in State0.
            int leaveCode = (Integer) message.getData();
            if (leaveCode == 1) {
                // Clearing the current table name before finish() means code reading it afterwards
                // no longer finds this table.
                GameKeys.getInstance().setCurrentTable("");
                bacay.finish();
            } else if (leaveCode == 2) {
                // The pending after-finish task is removed so it cannot run behind the dialog.
                if (bacay.afterFinish != null) {
                    bacay.handler.removeCallbacks(bacay.afterFinish);
                }
                bacay.infoDialog = new MessageDialog(bacay);
                bacay.infoDialog.setMessage("Bạn bị đẩy ra khỏi phòng không còn đủ "
                        + GameConfig.getCurrencyName() + " chơi tiếp");
                bacay.infoDialog.useSingleButton();
                bacay.infoDialog.setPositiveText("Đồng ý");
                bacay.infoDialog.setPositiveListener(new KickedOkListener(bacay, bacay.infoDialog));
                // The dialog cannot be dismissed by back or by touching outside, so
                // KickedOkListener on its only button is the one way to leave it.
                bacay.infoDialog.setCancelable(false);
                bacay.infoDialog.setCanceledOnTouchOutside(false);
                bacay.infoDialog.showSized(0.95F, 0.3F);
            } else if (BacayTableManager.getInstance().getState() == GameState.State0) {
                bacay.refreshPlayers();
            }
        } else if (command.equalsIgnoreCase("cc")) {
            // Deals one card to each listed player. The payload is a JSONArray of objects with
            // card id "c" and player name "N".
            Logger.log(Log.DEBUG, "Ba cay", "BAT DAU CHOI CHUONG");
            bacay.resetTable();
            JSONArray dealtCards = (JSONArray) message.getData();
            ImageView[] targets = new ImageView[dealtCards.length()];
            for (int i = 0; i < dealtCards.length(); i++) {
                try {
                    JSONObject entry = (JSONObject) dealtCards.get(i);
                    int cardId = entry.getInt("c");
                    String playerName = entry.getString("N");
                    int seat = BacayTableManager.getInstance().indexOfPlayer(playerName);
                    int total = BacayTableManager.getInstance().players.size();
                    // The same seat rotation as in the emoticon branch.
                    if (bacay.isSeatRotated()) {
                        seat = (seat + total - GameKeys.currentIndexPlayer) % total;
                    }
                    // The card face goes into the middle slot of that seat's three card views.
                    bacay.cardViews[seat][1].setImageResource(Card.fromId(cardId).getImageResId());
                    targets[i] = bacay.cardViews[seat][1];
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            int[] deckLocation = new int[2];
            // The deck's on-screen position is the common start point for the dealing animation.
            bacay.deckView.getLocationOnScreen(deckLocation);
            CardAnimator.getInstance().dealCards(bacay.deckView, targets, bacay, 0, deckLocation, 150);
            // BankerDealTask runs two seconds after the deal animation starts.
            bacay.handler.postDelayed(new BankerDealTask(bacay), 2000L);
            bacay.refreshPlayers();
        } else if (command.equalsIgnoreCase("cn")) {
            // Starts a new round with a banker: results are cleared, the banker is recorded, and
            // three cards per player are dealt.
            bacay.resetTable();
            for (int i = 0; i < bacay.resultShown.length; i++) {
                bacay.resultShown[i] = false;
            }
            // The toast is shown only when the banker changes; a repeat by the same banker updates
            // nothing.
            if (!bacay.bankerName.equalsIgnoreCase(message.getSender())) {
                bacay.bankerName = message.getSender();
                Toast.makeText(bacay, bacay.bankerName + " cầm chương", Toast.LENGTH_SHORT).show();
            }
            bacay.refreshPlayers();
            int total = BacayTableManager.getInstance().players.size();
            // Three targets per player, laid out by fillDealTargets so that every player gets a
            // first card before anyone gets a second.
            ImageView[] targets = new ImageView[total * 3];
            int[] backImages = new int[total * 3];
            fillDealTargets(bacay, total, targets, backImages);
            int[] deckLocation = new int[2];
            bacay.deckView.getLocationOnScreen(deckLocation);
            // The deck is made visible for the deal; the delay before DealDoneTask allows for the
            // animation.
            bacay.deckView.setVisibility(View.VISIBLE);
            CardAnimator.getInstance().dealCardsWithBacks(bacay.deckView, targets, bacay, 0, deckLocation, 150,
                    backImages);
            bacay.handler.postDelayed(new DealDoneTask(bacay), 2500L);
        } else if (command.equalsIgnoreCase("pm")) {
            // Shows a player's bet: the bet label gets the raw integer while the bubble gets the
            // formatted amount with the currency name.
            int total = BacayTableManager.getInstance().players.size();
            int seat = BacayTableManager.getInstance().indexOfPlayer(message.getSender());
            if (bacay.isSeatRotated()) {
                seat = (seat + total - GameKeys.currentIndexPlayer) % total;
            }
            ((TextView) bacay.playerLayouts[seat].findViewById(R.id.tienCuoc))
                    .setText(String.valueOf((Integer) message.getData()));
            bacay.chatViews[seat].setText("Cược "
                    + CodeUtil.formatMoney(((Integer) message.getData()).intValue())
                    + GameConfig.getCurrencyName());
            bacay.chatViews[seat].setVisibility(View.VISIBLE);
            // This bubble hides after three seconds, shorter than the five seconds used by
            // showChatMessage.
            bacay.handler.postDelayed(new ChatBubbleHider(bacay, bacay.chatViews[seat]), 3000L);
        } else if (command.equalsIgnoreCase("pb")) {
            // Another player's proposal: a two-button dialog whose accept listener receives the
            // proposer's name and the amount "M".
            String senderName = message.getSender();
            JSONObject offer = (JSONObject) message.getData();
            try {
                int amount = offer.getInt("M");
                bacay.infoDialog = new MessageDialog(bacay);
                bacay.infoDialog.setMessage(senderName + " đề nghị cược biên giới "
                        + CodeUtil.formatMoney(amount) + GameConfig.getCurrencyName());
                bacay.infoDialog.setPositiveText("ĐỒNG Ý");
                bacay.infoDialog.setPositiveListener(
                        new BorderBetAcceptListener(bacay, bacay.infoDialog, senderName, amount));
                bacay.infoDialog.setNegativeText("KHÔNG");
                bacay.infoDialog.setNegativeListener(new BorderBetDeclineListener(bacay, bacay.infoDialog));
                // Touches outside are ignored, so the player must pick one of the two buttons or
                // use back.
                bacay.infoDialog.setCanceledOnTouchOutside(false);
                bacay.infoDialog.showSized(0.95F, 0.3F);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (command.equalsIgnoreCase("fb")) {
            // Answer to a proposal. The flag is read under a key equal to the dialog_ok string
            // resource, so the payload key has to match that resource's text, and "M" holds the
            // amount.
            String senderName = message.getSender();
            JSONObject reply = (JSONObject) message.getData();
            try {
                boolean accepted = reply.getBoolean(bacay.getString(R.string.dialog_ok));
                int amount = reply.getInt("M");
                if (accepted) {
                    String note = "Đánh biên giới với " + senderName + " "
                            + CodeUtil.formatMoney(amount) + " AG\n";
                    bacay.appendChatMessage("  ► " + note);
                    bacay.showChatMessage(GameKeys.getInstance().getUsername(),
                            "Đánh biên giới với " + senderName + " "
                                    + CodeUtil.formatMoney(amount) + GameConfig.getCurrencyName());
                    // Only an accepted answer records the sender in borderBetPlayers; a refusal
                    // shows a toast and stores nothing.
                    BacayTableManager.getInstance().borderBetPlayers.add(senderName);
                } else {
                    Toast.makeText(bacay, "bạn hoặc " + senderName + " không đủ "
                            + GameConfig.getCurrencyName() + " để đánh biên giới", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (command.equalsIgnoreCase("pk")) {
            // The payload names the bettor "N", the target "NN" and the amount "M".
            JSONObject sideBet = (JSONObject) message.getData();
            try {
                String targetName = sideBet.getString("NN");
                String bettorName = sideBet.getString("N");
                int amount = sideBet.getInt("M");
                // The log line uses the raw amount, whereas the bubble text below uses the
                // formatted amount with the currency name.
                String note = bettorName + " Ké cửa " + targetName + " " + amount + " AG\n";
                // Only the bettor's own client records the target in sideBetPlayers; every client
                // logs the bet and shows it in the bettor's bubble.
                if (bettorName.equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
                    BacayTableManager.getInstance().sideBetPlayers.add(targetName);
                }
                bacay.appendChatMessage("  ► " + note);
                bacay.showChatMessage(bettorName, "Ké cửa " + targetName + " "
                        + CodeUtil.formatMoney(amount) + GameConfig.getCurrencyName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (command.equalsIgnoreCase("cb")) {
            // Opens the betting phase: any open dialog is closed, a 20-second ring starts, and the
            // seats are redrawn for the new state.
            bacay.dismissInfoDialog();
            // turnCount is reset at the start of each betting phase; refreshPlayers allows
            // peeking only while it is below 3.
            turnCount = 0;
            bacay.showCountdownView(20000L);
            bacay.refreshPlayers();
        } else if (command.equalsIgnoreCase("lc")) {
            // Starts a plain deal: the leave and start buttons are hidden, every seat is cleared,
            // and three cards per player are dealt with a 100 ms step.
            bacay.resetTable();
            bacay.leaveButton.setVisibility(View.INVISIBLE);
            bacay.startButton.setVisibility(View.INVISIBLE);
            turnCount = 0;
            for (int i = 0; i < bacay.resultShown.length; i++) {
                bacay.resultShown[i] = false;
                bacay.readyIcons[i].setVisibility(View.INVISIBLE);
                // Seat 0 is skipped because it has no card-back view.
                if (i != 0) {
                    bacay.cardBackViews[i].setVisibility(View.INVISIBLE);
                }
                for (ImageView cardView : bacay.cardViews[i]) {
                    cardView.setVisibility(View.INVISIBLE);
                }
                bacay.resultMarkViews[i].setVisibility(View.INVISIBLE);
            }
            // The local card views are set back to the card-back image, so faces from the previous
            // round are not shown when they become visible.
            for (ImageView cardView : bacay.cardViews[0]) {
                cardView.setImageResource(GameConfig.getCardBackResId());
                cardView.setVisibility(View.INVISIBLE);
            }
            int total = BacayTableManager.getInstance().players.size();
            ImageView[] targets = new ImageView[total * 3];
            int[] backImages = new int[total * 3];
            fillDealTargets(bacay, total, targets, backImages);
            int[] deckLocation = new int[2];
            bacay.deckView.getLocationOnScreen(deckLocation);
            bacay.deckView.setVisibility(View.VISIBLE);
            CardAnimator.getInstance().dealCardsWithBacks(bacay.deckView, targets, bacay, 0, deckLocation, 100,
                    backImages);
            // DealFinishedTask runs at 2.5 seconds; DealRevealTask runs after one 100 ms step per
            // target, e.g. four players give 12 targets and 1200 ms.
            bacay.handler.postDelayed(new DealFinishedTask(bacay), 2500L);
            bacay.handler.postDelayed(new DealRevealTask(bacay), targets.length * 100);
        } else if (command.equalsIgnoreCase("lb")) {
            // Reveals one player's three cards. The payload must be an int array of card ids in
            // hand order.
            String playerName = message.getSender();
            int[] cardIds = (int[]) message.getData();
            int total = BacayTableManager.getInstance().players.size();
            int seat = BacayTableManager.getInstance().indexOfPlayer(playerName);
            if (bacay.isSeatRotated()) {
                seat = (seat + total - GameKeys.currentIndexPlayer) % total;
            }
            // The cards are stored in the player's hand as well as drawn, so later code can read
            // them from the model.
            PlayerInfo player = BacayTableManager.getInstance().getPlayer(playerName);
            for (int i = 0; i < 3; i++) {
                try {
                    player.hand[i] = Card.fromId(cardIds[i]);
                    bacay.cardViews[seat][i].setImageResource(player.hand[i].getImageResId());
                } catch (Exception e) {
                    String report = "user: " + GameKeys.getInstance().getUsername() + "\n"
                            + "BA CÂY Lỗi \"lb\" NullPointer\n"
                            + "pl.baitrentay.size = " + (player == null ? 0 : player.hand.length) + "\n"
                            + "arrcards.size = " + cardIds.length + "\n";
                    GameKeys.getInstance();
                    GameKeys.sendReport("reportuser", report);
                }
            }
            // The score is computed from the raw ids, even if some card lookups above failed.
            int score = Card2.handPoints(cardIds);
            bacay.resultMarkViews[seat].setText(score + " điểm");
            bacay.resultShown[seat] = true;
            // The redraw is what actually shows the new faces and score, since in State3
            // refreshPlayers shows faces for seats marked as revealed.
            bacay.refreshPlayers();
        } else if (command.equalsIgnoreCase("setting")) {
            // Table settings were changed: every player's ready flag is cleared and their ready
            // icon hidden, so everyone has to confirm again.
            int total = BacayTableManager.getInstance().players.size();
            for (int i = 0; i < BacayTableManager.getInstance().players.size(); i++) {
                ((PlayerInfo) BacayTableManager.instance.players.get(i)).setReady(false);
                // The same seat rotation as elsewhere.
                int seat = bacay.isSeatRotated() ? (i + total - GameKeys.currentIndexPlayer) % total : i;
                bacay.readyIcons[seat].setVisibility(View.INVISIBLE);
            }
            // Only non-owners get the ready button and a 20-second countdown; the start button is
            // hidden for everyone until players are ready again.
            if (!BacayTableManager.getInstance().isOwner) {
                bacay.readyButton.setVisibility(View.VISIBLE);
                bacay.startCountdown(20);
            }
            bacay.startButton.setVisibility(View.INVISIBLE);
        }
    }

    // Own seat gets its three card views; other seats get the card back view with one image per card.
    private static void fillDealTargets(PlayingTableBacay bacay, int total, ImageView[] targets,
                                        int[] backImages) {
        for (int seat = 0; seat < total; seat++) {
            for (int card = 0; card < 3; card++) {
                if (seat == 0) {
                    // The local seat gets its own three card views and -1 in place of a back
                    // image.
                    targets[card * total + seat] = bacay.cardViews[seat][card];
                    backImages[card * total + seat] = -1;
                } else {
                    // Each opponent's three targets are the same single back view, with b1card,
                    // b2card and b3card given for the first, second and third card in turn.
                    targets[card * total + seat] = bacay.cardBackViews[seat];
                    if (card == 0) {
                        backImages[card * total + seat] = R.drawable.b1card;
                    } else if (card == 1) {
                        backImages[card * total + seat] = R.drawable.b2card;
                    } else if (card == 2) {
                        backImages[card * total + seat] = R.drawable.b3card;
                    }
                }
            }
        }
    }

    /**
     * Static wrapper so classes in this package can show a bubble and log line.
     */
    static void showChat(PlayingTableBacay bacay, String playerName, String message) {
        bacay.showChatMessage(playerName, message);
    }

    /**
     * The bubble appears only when the name is found among the players, but the log line is always
     * written.
     */
    private void showChatMessage(String playerName, String message) {
        int playerIndex = BacayTableManager.getInstance().indexOfPlayer(playerName);
        if (playerIndex >= 0) {
            int total = BacayTableManager.getInstance().players.size();
            if (isSeatRotated()) {
                // The same seat rotation as in handleMessage.
                playerIndex = (playerIndex + total - GameKeys.currentIndexPlayer) % total;
            }
            chatViews[playerIndex].setText(message);
            chatViews[playerIndex].setVisibility(View.VISIBLE);
            // The bubble hides after five seconds via ChatBubbleHider.
            handler.postDelayed(new ChatBubbleHider(this, chatViews[playerIndex]),
                    5000L);
        }
        appendChatMessage("  ► " + "[" + playerName + "]" + ": "
                + message + "\n");
    }

    /**
     * Opens the preferences screen with two extras. canLogout is true in State0, State4, State5
     * and StateUnknown, and always true for spectators; setting_visible is added only for the
     * owner in those same four states. Example: the owner in State2 gets canLogout false and no
     * setting_visible extra.
     */
    static void openSettings(PlayingTableBacay bacay) {
        Intent intent = new Intent(bacay, YanivPreferencesScreen.class);
        boolean canLogout;
        switch (BacayTableManager.getInstance().getState()) {
            case State0:
            case State4:
            case State5:
            case StateUnknown:
                canLogout = true;
                break;
            default:
                canLogout = false;
                break;
        }
        intent.putExtra("canLogout", GameKeys.isViewer ? true : canLogout);
        GameState state = BacayTableManager.getInstance().getState();
        if (BacayTableManager.getInstance().isOwner
                && (state == GameState.State0 || state == GameState.State4
                || state == GameState.State5 || state == GameState.StateUnknown)) {
            intent.putExtra("setting_visible", true);
        }
        bacay.startActivity(intent);
    }

    /**
     * Applies changed table settings. The new bet is compared with the old one before it is
     * overwritten, and that comparison decides whether the label starts with the new-bet notice.
     */
    public final void updateTableProps(int newBet, int limit, int total, int ruleMode) {
        String prefix = "";
        if (bet != newBet) {
            prefix = "Mức cược mới: " + newBet;
        }
        bet = newBet;
        tableLimit = limit;
        totalStake = total;
        ruleType = ruleMode;
        Logger.log(Log.DEBUG, "CHANGE TABLE PROPS",
                tableName + " " + newBet + " " + tableId
                        + " ");
        String ruleLabel;
        if (ruleMode == BacayTableManager.STATUS_ONE) {
            // With no notice the rule name stands alone; after a notice it is joined with " & ".
            // Example: bet 100 changed to 200 with STATUS_TWO gives "Mức cược mới: 200 & Chơi
            // chương".
            ruleLabel = prefix == "" ? "Nhất ăn tất" : " & Nhất ăn tất";
        } else if (ruleMode == BacayTableManager.STATUS_TWO) {
            ruleLabel = prefix == "" ? "Chơi chương" : " & Chơi chương";
        } else {
            ruleLabel = prefix == "" ? "Chơi chương đánh nước " : " & Chơi chương đánh nước";
        }
        tableInfoView.setText("Bàn " + tableId + " - " + prefix + ruleLabel
                + " " + "\n" + "cược " + CodeUtil.formatMoney(newBet) + GameConfig.getCurrencyName());
        appendChatMessage("  ► " + "Thay đổi thiết lập bàn chơi," + " "
                + "luật chơi: " + prefix + ruleLabel + ", " + "mức cược: " + CodeUtil.formatMoney(newBet));
        // The listener is bound again with the new bet, so later bet taps use the changed amount.
        setBetClickListener(bet);
    }

    /**
     * Set by setTableInfo and used only in the debug log of updateTableProps.
     */
    private String tableName;

    /**
     * Initial table settings. Unlike updateTableProps it writes no chat log line and binds no bet
     * listener. totalStake is currentBet times some, e.g. 1000 and 5 give 5000.
     */
    public final void setTableInfo(String name, int currentBet, int id, int ruleMode,
                                   int some, int limit) {
        tableName = name;
        bet = currentBet;
        tableId = id;
        ruleType = ruleMode;
        totalStake = currentBet * some;
        tableLimit = limit;
        String ruleLabel = ruleMode == BacayTableManager.STATUS_ONE ? " " + "-" + " "
                + "Nhất ăn tất"
                : (ruleMode == BacayTableManager.STATUS_TWO ? " "
                + "-" + " " + "Chơi chương" : " " + "-" + " "
                + "Chơi chương đánh nước");
        tableInfoView.setText("Bàn " + id + ruleLabel + " "
                + "\n" + "cược " + CodeUtil.formatMoney(currentBet)
                + GameConfig.getCurrencyName());
    }

    @Override
    public final void showPlayerList(JSONArray players) {
        // The current bet is passed along with the list.
        new PlayerListDialog(this, this, players, bet).show();
    }

    /**
     * Dialog for sending a bet amount: four quick buttons at one to four times the bet, plus a
     * numeric field whose key listener handles a typed amount. Example: bet 500 gives 500, 1000,
     * 1500 and 2000.
     */
    public final void showQuickSendDialog() {
        final Dialog dialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(
                R.layout.bacay_biengioi_send_dialog, null);

        Button q1 = (Button) dialogView.findViewById(R.id.quick1);
        Button q2 = (Button) dialogView.findViewById(R.id.quick2);
        Button q3 = (Button) dialogView.findViewById(R.id.quick3);
        Button q4 = (Button) dialogView.findViewById(R.id.quick4);

        Button[] buttons = {q1, q2, q3, q4};
        for (int i = 0; i < buttons.length; i++) {
            // Computed into a final local so the listener keeps its own amount for each button.
            final int value = (i + 1) * bet;
            buttons[i].setText(CodeUtil.formatMoney((i + 1) * bet)
                    + GameConfig.getCurrencyName());
            buttons[i].setOnClickListener(new QuickBetListener(this, this, dialog, value));
        }

        final EditText betInput = (EditText) dialogView.findViewById(R.id.ag);
        betInput.setHint("Tiền cược");
        betInput
                .setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        betInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        betInput.setImeActionLabel(getString(R.string.dialog_ok), EditorInfo.IME_ACTION_SEND);
        betInput.setOnKeyListener(new BetEditorKeyListener(this, this, dialog, bet));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        // The window is a quarter of the screen width wide and 1.4 times that tall, e.g. 400 by
        // 560 pixels on a 1600-pixel-wide screen.
        params.width = getDisplayMetrics().widthPixels / 4;
        params.height = (int) (params.width * 1.4f);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
        // The size is applied after show(), once the dialog's window holds its final attributes.
        dialog.getWindow().setAttributes(params);

        betInput.requestFocus();
        // The keyboard is forced open so the amount can be typed at once.
        imm.toggleSoftInputFromWindow(betInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Rebuilds the whole table from BacayTableManager in three passes: hide every seat view and
     * disable every button, draw each player for the current state, then set the local player's
     * controls.
     */
    final void refreshPlayers() {
        Logger.log(Log.DEBUG, "Ba cay", "UPDATE PLAYER'S STATUS");
        for (int i = 0; i < 9; i++) {
            playerLayouts[i].setVisibility(View.INVISIBLE);
            if (i != 0) {
                cardBackViews[i].setVisibility(View.INVISIBLE);
            }
            ImageView[] cards = cardViews[i];
            int length = cards.length;
            for (int j = 0; j < length; j++) {
                cards[j].setVisibility(View.INVISIBLE);
            }
            readyIcons[i].setVisibility(View.INVISIBLE);
            resultMarkViews[i].setVisibility(View.INVISIBLE);
        }
        styleButton(betButton, false);
        styleButton(peekButton, false);
        styleButton(flipButton, false);
        startButton.setVisibility(View.INVISIBLE);
        readyButton.setVisibility(View.INVISIBLE);
        leaveButton.setVisibility(View.INVISIBLE);
        gameStateView.setVisibility(View.INVISIBLE);

        // Starts true so an empty list counts as all ready; the start button still needs more than
        // one player.
        boolean allReady = true;
        for (int i = 0; i < BacayTableManager.getInstance().players.size(); i++) {
            try {
                PlayerInfo player = (PlayerInfo) BacayTableManager
                        .getInstance().players.get(i);
                int total = BacayTableManager.getInstance().players
                        .size();
                int seat;
                if (isSeatRotated()) {
                    // The same seat rotation as in handleMessage.
                    seat = (i + total - GameKeys.currentIndexPlayer) % total;
                } else {
                    seat = i;
                }
                playerLayouts[seat].setVisibility(View.VISIBLE);
                TextView betView = (TextView) playerLayouts[seat]
                        .findViewById(R.id.tienCuoc);
                TextView nameText = (TextView) playerLayouts[seat]
                        .findViewById(R.id.txtproUserName);
                TextView infoText = (TextView) playerLayouts[seat]
                        .findViewById(R.id.txtproInformation);
                int vipLevel = player.getVipLevel();
                int balance = player.getMoney();
                // Top badge tier: VIP 10, or VIP 9 with at least 10,000,000, or VIP 7 or more with
                // at least 30,000,000, or VIP 5 or more with at least 50,000,000. Example: VIP 8
                // with 20,000,000 misses it and falls to the middle tier because it is VIP 7 or
                // more.
                if (vipLevel == 10
                        || (vipLevel == 9 && balance >= 10000000)
                        || (vipLevel >= 7 && balance >= 30000000)
                        || (vipLevel >= 5 && balance >= 50000000)) {
                    nameText.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                    infoText.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
                } else if (vipLevel >= 7
                        || (vipLevel >= 5 && balance >= 2000000)
                        || (vipLevel == 4 && balance >= 5000000)) {
                    nameText.setBackgroundResource(R.drawable.tala_profile_top_bg_2);
                    infoText.setBackgroundResource(R.drawable.tala_profile_bottom_bg_2);
                } else {
                    nameText.setBackgroundResource(R.drawable.tala_profile_top_bg);
                    infoText.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
                }
                RelativeLayout vipLayout = (RelativeLayout) playerLayouts[seat]
                        .findViewById(R.id.ratingVipBar);
                // The badge height is 19.8% of the screen height.
                setVipBadge(player.getVipLevel(), vipLayout,
                        (int) (0.198f * getDisplayMetrics().heightPixels));
                ImageView avatarView = (ImageView) playerLayouts[seat]
                        .findViewById(R.id.avatar);
                nameText.setText(player.getName());
                infoText.setText(CodeUtil.formatMoney(player.getMoney()));
                Logger.log(Log.ERROR, "AVA", player.getAvatarId() + player.avatar);
                loadAvatar(avatarView, nameText, player.avatar);
                // In State0 only ready icons are shown and bet labels are hidden; in State1 and
                // State4 nothing beyond the panel is shown.
                if (BacayTableManager.getInstance().isInState(GameState.State0)) {
                    if (player.isReady()) {
                        readyIcons[seat].setVisibility(View.VISIBLE);
                    }
                    betView.setVisibility(View.INVISIBLE);
                } else if (BacayTableManager.getInstance().isInState(GameState.State1)) {
                } else if (BacayTableManager.getInstance().isInState(GameState.State2)) {
                    betView.setText(String.valueOf(bet));
                    if (player.getName().equals(bankerName)) {
                        nameText.setTextColor(Color.YELLOW);
                        infoText.setTextColor(Color.YELLOW);
                        betView.setVisibility(View.INVISIBLE);
                    } else {
                        nameText.setTextColor(Color.WHITE);
                        infoText.setTextColor(Color.WHITE);
                        betView.setVisibility(View.VISIBLE);
                    }
                    // The local cards stay hidden in State2 but get the back image now, so no face
                    // from the last round shows when they are next made visible.
                    if (seat == 0) {
                        ImageView[] cards = cardViews[seat];
                        int length = cards.length;
                        for (int j = 0; j < length; j++) {
                            cards[j].setVisibility(View.INVISIBLE);
                            cards[j].setImageResource(GameConfig.getCardBackResId());
                        }
                    }
                } else if (BacayTableManager.getInstance().isInState(GameState.State3)) {
                    if (resultShown[seat]) {
                        resultMarkViews[seat].setVisibility(View.VISIBLE);
                    }
                    if (seat > 0) {
                        if (resultShown[seat]) {
                            ImageView[] cards = cardViews[seat];
                            int length = cards.length;
                            for (int j = 0; j < length; j++) {
                                cards[j].setVisibility(View.VISIBLE);
                            }
                        } else {
                            cardBackViews[seat].setVisibility(View.VISIBLE);
                        }
                    } else {
                        ImageView[] cards = cardViews[seat];
                        int length = cards.length;
                        for (int j = 0; j < length; j++) {
                            cards[j].setVisibility(View.VISIBLE);
                        }
                    }
                } else if (BacayTableManager.getInstance().isInState(GameState.State4)) {
                } else if (BacayTableManager.getInstance().isInState(GameState.StateUnknown)) {
                    if (seat != 0) {
                        cardBackViews[seat].setVisibility(View.VISIBLE);
                    } else {
                        ImageView[] cards = cardViews[seat];
                        int length = cards.length;
                        for (int j = 0; j < length; j++) {
                            cards[j].setVisibility(View.VISIBLE);
                            cards[j].setImageResource(GameConfig.getCardBackResId());
                        }
                    }
                    nameText.setText(player.getName());
                    infoText.setText(CodeUtil.formatMoney(player.getMoney()));
                    betView.setVisibility(View.INVISIBLE);
                }
                // The non-short-circuit & still evaluates isReady for every player, and any one
                // player who is not ready makes the result false.
                allReady = ((PlayerInfo) BacayTableManager
                        .getInstance().players.get(i)).isReady()
                        & allReady;
            } catch (ArrayIndexOutOfBoundsException e) {
                showMessage("Dường như đã có lỗi xảy ra, bạn nên chọn KẾT NỐI LẠI");
            }
        }

        // Spectators stop here with only the status message and the leave button; they get no game
        // controls.
        if (GameKeys.isViewer) {
            statusMsgView.setVisibility(View.VISIBLE);
            leaveButton.setVisibility(View.VISIBLE);
            return;
        }

        statusMsgView.setVisibility(View.INVISIBLE);

        if (BacayTableManager.getInstance().isInState(GameState.State0)) {
            // Start is shown only to the owner, with more than one player and everyone ready.
            startButton
                    .setVisibility(BacayTableManager.getInstance().players.size() > 1
                            && BacayTableManager.getInstance().isOwner
                            && allReady ? View.VISIBLE : View.INVISIBLE);
            leaveButton.setVisibility(View.VISIBLE);
            // An owner who is not yet ready is made ready automatically and its countdown is
            // cancelled; a non-owner has to press the ready button.
            if (BacayTableManager.getInstance().isOwner
                    && !BacayTableManager.getInstance().getCurrentPlayer().isReady()) {
                if (countdown != null) {
                    countdown.cancel();
                }
                PlayerInfo.sendReady();
            } else if (!BacayTableManager.getInstance().isOwner
                    && !BacayTableManager.getInstance().getCurrentPlayer().isReady()) {
                readyButton.setVisibility(View.VISIBLE);
            } else if (!BacayTableManager.getInstance().isOwner
                    && BacayTableManager.getInstance().getCurrentPlayer().isReady()) {
                if (countdown != null) {
                    countdown.cancel();
                }
                readyButton.setVisibility(View.INVISIBLE);
            }
        } else if (BacayTableManager.getInstance().isInState(GameState.State1)) {
        } else if (BacayTableManager.getInstance().isInState(GameState.State2)) {
            // Every player except the banker may bet.
            if (!bankerName.equals(GameKeys.getInstance()
                    .getUsername())) {
                styleButton(betButton, true);
            }
        } else if (BacayTableManager.getInstance().isInState(GameState.State3)) {
            // Flip stays available until the local result is revealed.
            if (!resultShown[0]) {
                // Peeking is limited to three turns; flipping stays available until the local
                // result is shown.
                if (turnCount < 3){
                    styleButton(peekButton, true);
                }
                styleButton(flipButton, true);
            }
        } else if (BacayTableManager.getInstance().isInState(GameState.State4)) {
        } else if (BacayTableManager.getInstance().isInState(GameState.StateUnknown)) {
        }
    }

    /**
     * Gives every seat panel the same click listener class, each holding this activity.
     */
    private void bindPlayerClicks() {
        for (int i = 0; i < 9; i++) {
            playerLayouts[i]
                    .setOnClickListener(new UserNameClickListener(this));
        }
    }

    /**
     * The dialog is kept in the inherited gameView field; the rule type is set before it is shown.
     */
    public final void showRaiseDialog() {
        gameView = new BetDialog(this, bet, tableLimit,
                totalStake);
        gameView.setRuleType(ruleType);
        gameView.show();
    }

    @Override
    public final void refreshOwnMoney() {
        try {
            int money = GameKeys.getInstance().getAg();
            BacayTableManager.getInstance().getCurrentPlayer()
                    .setMoney(money);
            TextView infoView = (TextView) playerLayouts[0]
                    .findViewById(R.id.txtproInformation);
            infoView.setText("" + money);
        } catch (Exception e) {
            return;
        }
    }

    // Back is disabled while sitting at the table.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(Log.VERBOSE, "Bacay PlayingTable", "new config, orientation: "
                + newConfig.orientation);
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            Logger.log(Log.VERBOSE, "Bacay PlayingTable",
                    "Keyboard open");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.log(Log.VERBOSE, "Bacay PlayingTable",
                    "Orientation Landscape");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bacay_tablebacay);
        Logger.log(Log.VERBOSE, "Bacay PlayingTable",
                "Playing Table Bacay onCreate()");
        super.onCreate(savedInstanceState);

        BacayTableManager.getInstance().setHandler(handler);

        countdownText = (TextView) findViewById(R.id.timeCountDown);
        countdownText.setVisibility(View.INVISIBLE);
        gameStateView = (TextView) findViewById(R.id.gameState);

        tableInfoView = (TextView) findViewById(R.id.txtTableInfo);
        statusMsgView = (TextView) findViewById(R.id.txtViewStatusMsg);
        // The status views are found before initViews runs.
        initViews();

        // Setup view sizes
        resizeIcon((ImageView) findViewById(R.id.table), 200); // table
        setSize(new int[]{R.id.btnLeaveTable, R.id.btnSetting,
                        R.id.btnShowMsg, R.id.invitePlayer},
                38, 38); // top buttons
        setSize(R.id.btnLeaveTable, 38, 38); // leave button
        setSize(R.id.deckCard, 35, 50); // deck
        setSize(R.id.progressBarRegion, 42, 42); // countdown
        ((LayoutParams) findViewById(R.id.progressBarRegion)
                .getLayoutParams()).topMargin = scale(82);
        // status messages
        applyTextSize(new int[]{R.id.gameState, R.id.txtViewStatusMsg},
                scaledSize);
        applyTextSizeById(R.id.txtTableInfo, scaledSize + 2.0f);// table
        // info
        setSize(new int[]{R.id.btnStartGame, R.id.btnReadyGame},
                60, 60); // setup buttons
        setSize(new int[]{R.id.btnNanBai, R.id.btnLatBai, R.id.btnDatCuoc},
                80, 28); // setup buttons
        applyTextSize(new int[]{R.id.btnNanBai, R.id.btnLatBai, R.id.btnDatCuoc},
                this.scaledSize + 2.0f); // setup buttons
        applyTextSize(new int[]{R.id.btnNanBai, R.id.btnLatBai, R.id.btnDatCuoc,
                        R.id.txtTableInfo},
                scaledSize + 2.0f); // flip/bet/info text

        // Each player panel is sized 62 by 82 in scaled units, with its text 3 units smaller than
        // the base size.
        int[] playerIds = {R.id.playerUser1, R.id.playerUser2,
                R.id.playerUser3, R.id.playerUser4, R.id.playerUser5,
                R.id.playerUser6, R.id.playerUser7, R.id.playerUser8,
                R.id.playerUser9};
        final float playerTextSize = scaledSize;
        for (int playerId : playerIds) {
            RelativeLayout playerView = (RelativeLayout) findViewById(playerId);
            setSize(playerView, 62, 82);
            applyTextSize(playerView.findViewById(R.id.txtproUserName),
                    playerTextSize - 3.0f);
            applyTextSize(playerView.findViewById(R.id.tienCuoc),
                    playerTextSize - 3.0f);
            applyTextSize(playerView
                            .findViewById(R.id.txtproInformation),
                    playerTextSize - 3.0f);
        }
        ((LayoutParams) findViewById(R.id.playerUser1).getLayoutParams()).bottomMargin = scale(28);
        ((LayoutParams) findViewById(R.id.playerUser1).getLayoutParams()).leftMargin = scaledWidth(210);
        ((LayoutParams) findViewById(R.id.cardsof2_back)
                .getLayoutParams()).leftMargin = scaledWidth(322);
        ((LayoutParams) findViewById(R.id.cardsof9_back)
                .getLayoutParams()).rightMargin = scaledWidth(322);
        ((LayoutParams) findViewById(R.id.cardsof3_back)
                .getLayoutParams()).bottomMargin = scale(126);
        ((LayoutParams) findViewById(R.id.cardsof3_back)
                .getLayoutParams()).leftMargin = scaledWidth(396);
        ((LayoutParams) findViewById(R.id.cardsof8_back)
                .getLayoutParams()).rightMargin = scaledWidth(396);
        ((LayoutParams) findViewById(R.id.cardsof4_back)
                .getLayoutParams()).topMargin = scale(60);
        ((LayoutParams) findViewById(R.id.cardsof4_back)
                .getLayoutParams()).leftMargin = scaledWidth(380);
        ((LayoutParams) findViewById(R.id.cardsof7_back)
                .getLayoutParams()).rightMargin = scaledWidth(380);
        ((LayoutParams) findViewById(R.id.cardsof5_back)
                .getLayoutParams()).topMargin = scale(26);
        ((LayoutParams) findViewById(R.id.cardsof5_back)
                .getLayoutParams()).leftMargin = scaledWidth(268);
        ((LayoutParams) findViewById(R.id.cardsof6_back)
                .getLayoutParams()).rightMargin = scaledWidth(268);
        ((LayoutParams) findViewById(R.id.chat11).getLayoutParams()).bottomMargin = scale(50);
        ((LayoutParams) findViewById(R.id.chat22).getLayoutParams()).bottomMargin = scale(50);
        ((LayoutParams) findViewById(R.id.chat22)
                .getLayoutParams()).rightMargin = scaledWidth(50);
        ((LayoutParams) findViewById(R.id.chat99).getLayoutParams()).bottomMargin = scale(50);
        ((LayoutParams) findViewById(R.id.chat99)
                .getLayoutParams()).leftMargin = scaledWidth(70);
        ((LayoutParams) findViewById(R.id.chat33).getLayoutParams()).bottomMargin = scale(120);
        ((LayoutParams) findViewById(R.id.chat33)
                .getLayoutParams()).rightMargin = scaledWidth(0);
        ((LayoutParams) findViewById(R.id.chat88).getLayoutParams()).bottomMargin = scale(120);
        ((LayoutParams) findViewById(R.id.chat88)
                .getLayoutParams()).leftMargin = scaledWidth(0);
        ((LayoutParams) findViewById(R.id.chat44).getLayoutParams()).topMargin = scale(50);
        ((LayoutParams) findViewById(R.id.chat44)
                .getLayoutParams()).rightMargin = scaledWidth(6);
        ((LayoutParams) findViewById(R.id.chat77).getLayoutParams()).topMargin = scale(50);
        ((LayoutParams) findViewById(R.id.chat77)
                .getLayoutParams()).leftMargin = scaledWidth(6);
        ((LayoutParams) findViewById(R.id.chat55).getLayoutParams()).topMargin = scale(20);
        ((LayoutParams) findViewById(R.id.chat55)
                .getLayoutParams()).rightMargin = scaledWidth(120);
        ((LayoutParams) findViewById(R.id.chat66).getLayoutParams()).topMargin = scale(20);
        ((LayoutParams) findViewById(R.id.chat66)
                .getLayoutParams()).leftMargin = scaledWidth(120);
        // The opponent back views are sized 30 by 50 in scaled units.
        int[] cardBackViewIds = {R.id.cardsof2_back, R.id.cardsof3_back,
                R.id.cardsof4_back, R.id.cardsof5_back,
                R.id.cardsof6_back, R.id.cardsof7_back,
                R.id.cardsof8_back, R.id.cardsof9_back};
        setSize(cardBackViewIds, 30, 50);
        int[] chatViewIds = {R.id.chat11, R.id.chat22, R.id.chat33,
                R.id.chat44, R.id.chat55, R.id.chat66, R.id.chat77,
                R.id.chat88, R.id.chat99};
        applyTextSize(chatViewIds, scaledSize - 2.0f);
        applyTextSizeById(R.id.timeCountDown, scaledSize + 34f); // countdown
        int[] cardLayoutIds = {R.id.playersCards1, R.id.playersCards2,
                R.id.playersCards3, R.id.playersCards4,
                R.id.playersCards5, R.id.playersCards6,
                R.id.playersCards7, R.id.playersCards8,
                R.id.playersCards9};
        // In each seat's card layout the second and third cards are shifted 15 and 30 scaled units
        // to the right, so the three cards overlap in a fan.
        for (int cardLayoutId : cardLayoutIds) {
            RelativeLayout cardLayout = (RelativeLayout) findViewById(cardLayoutId);
            ImageView card1 = (ImageView) cardLayout.findViewById(R.id.card1);
            ImageView card2 = (ImageView) cardLayout.findViewById(R.id.card2);
            ImageView card3 = (ImageView) cardLayout.findViewById(R.id.card3);
            setSize(new View[]{card1, card2, card3}, 40, 53); // cards
            ((LayoutParams) card2.getLayoutParams()).leftMargin = scale(15);
            ((LayoutParams) card3.getLayoutParams()).leftMargin = scale(30);
        }
        // Only eight result layouts are resized; they start at the second seat.
        int[] resultLayoutIds = {R.id.gv2, R.id.gv3, R.id.gv4, R.id.gv5,
                R.id.gv6, R.id.gv7, R.id.gv8, R.id.gv9};
        for (int resultLayoutId : resultLayoutIds) {
            RelativeLayout resultLayout = (RelativeLayout) findViewById(resultLayoutId);
            resizeIcon(resultLayout, 120);
        }
        int[] resultMarkIds = {R.id.playerResultMark1,
                R.id.playerResultMark2, R.id.playerResultMark3,
                R.id.playerResultMark4, R.id.playerResultMark5,
                R.id.playerResultMark6, R.id.playerResultMark7,
                R.id.playerResultMark8, R.id.playerResultMark9};
        applyTextSize(resultMarkIds, scaledSize + 16.0f);

        ((LayoutParams) findViewById(R.id.playersCards1)
                .getLayoutParams()).leftMargin = scaledWidth(236);
        ((LayoutParams) findViewById(R.id.gv2).getLayoutParams()).rightMargin = scaledWidth(38);
        ((LayoutParams) findViewById(R.id.gv9).getLayoutParams()).leftMargin = scaledWidth(38);
        ((LayoutParams) findViewById(R.id.gv3).getLayoutParams()).rightMargin = scaledWidth(0);
        ((LayoutParams) findViewById(R.id.gv8).getLayoutParams()).leftMargin = scaledWidth(0);
        ((LayoutParams) findViewById(R.id.gv4).getLayoutParams()).rightMargin = scaledWidth(10);
        ((LayoutParams) findViewById(R.id.gv7).getLayoutParams()).leftMargin = scaledWidth(10);
        ((LayoutParams) findViewById(R.id.gv5).getLayoutParams()).rightMargin = scaledWidth(130);
        ((LayoutParams) findViewById(R.id.gv6).getLayoutParams()).leftMargin = scaledWidth(130);

        if (GameConfig.gameType == GameType.fun52) {
            ((ImageView) findViewById(R.id.bg_table))
                    .setImageResource(R.drawable.bg_table_52fun);
            findViewById(R.id.table).setVisibility(View.INVISIBLE);
        }

        leaveButton = (ImageButton) findViewById(R.id.btnLeaveTable);
        settingButton = (ImageButton) findViewById(R.id.btnSetting);

        deckView = (ImageView) findViewById(R.id.deckCard);
        deckView.setVisibility(View.INVISIBLE);

        playerLayouts[0] = (RelativeLayout) findViewById(R.id.playerUser1);
        playerLayouts[1] = (RelativeLayout) findViewById(R.id.playerUser2);
        playerLayouts[2] = (RelativeLayout) findViewById(R.id.playerUser3);
        playerLayouts[3] = (RelativeLayout) findViewById(R.id.playerUser4);
        playerLayouts[4] = (RelativeLayout) findViewById(R.id.playerUser5);
        playerLayouts[5] = (RelativeLayout) findViewById(R.id.playerUser6);
        playerLayouts[6] = (RelativeLayout) findViewById(R.id.playerUser7);
        playerLayouts[7] = (RelativeLayout) findViewById(R.id.playerUser8);
        playerLayouts[8] = (RelativeLayout) findViewById(R.id.playerUser9);

        cardBackViews[1] = (ImageView) findViewById(R.id.cardsof2_back);
        cardBackViews[2] = (ImageView) findViewById(R.id.cardsof3_back);
        cardBackViews[3] = (ImageView) findViewById(R.id.cardsof4_back);
        cardBackViews[4] = (ImageView) findViewById(R.id.cardsof5_back);
        cardBackViews[5] = (ImageView) findViewById(R.id.cardsof6_back);
        cardBackViews[6] = (ImageView) findViewById(R.id.cardsof7_back);
        cardBackViews[7] = (ImageView) findViewById(R.id.cardsof8_back);
        cardBackViews[8] = (ImageView) findViewById(R.id.cardsof9_back);

        resultMarkViews[0] = (TextView) findViewById(R.id.playerResultMark1);
        resultMarkViews[1] = (TextView) findViewById(R.id.playerResultMark2);
        resultMarkViews[2] = (TextView) findViewById(R.id.playerResultMark3);
        resultMarkViews[3] = (TextView) findViewById(R.id.playerResultMark4);
        resultMarkViews[4] = (TextView) findViewById(R.id.playerResultMark5);
        resultMarkViews[5] = (TextView) findViewById(R.id.playerResultMark6);
        resultMarkViews[6] = (TextView) findViewById(R.id.playerResultMark7);
        resultMarkViews[7] = (TextView) findViewById(R.id.playerResultMark8);
        resultMarkViews[8] = (TextView) findViewById(R.id.playerResultMark9);

        chatViews[0] = (TextView) findViewById(R.id.chat11);
        chatViews[1] = (TextView) findViewById(R.id.chat22);
        chatViews[2] = (TextView) findViewById(R.id.chat33);
        chatViews[3] = (TextView) findViewById(R.id.chat44);
        chatViews[4] = (TextView) findViewById(R.id.chat55);
        chatViews[5] = (TextView) findViewById(R.id.chat66);
        chatViews[6] = (TextView) findViewById(R.id.chat77);
        chatViews[7] = (TextView) findViewById(R.id.chat88);
        chatViews[8] = (TextView) findViewById(R.id.chat99);

        // The ready icons can only be looked up here because the player panels were bound just
        // above.
        for (int i = 0; i < 9; i++) {
            readyIcons[i] = (ImageView) playerLayouts[i]
                    .findViewById(R.id.playerReadyState);
            chatViews[i].setVisibility(View.INVISIBLE);
            chatViews[i].setTextSize(scaledSize - 2.0f);
            chatViews[i].setTextColor(-16766990);
            // Bubble width stays between 1.2 and 2 times a scaled 62, e.g. 120 to 200 pixels when
            // scale(62) returns 100.
            int minWidth = (int) (1.2f * scale(62));
            int maxWidth = (int) (2.0f * scale(62));
            chatViews[i].setMinWidth(minWidth);
            chatViews[i].setMaxWidth(maxWidth);
            chatViews[i].setGravity(Gravity.CENTER);
            // The length filter also applies to text set by code, so bubble texts over 32
            // characters are cut short.
            chatViews[i].setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(32)
            });
        }

        boldTypeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        brushFont = Typeface.createFromAsset(getAssets(), "fonts/brushsbi.ttf");

        for (TextView resultMark : resultMarkViews) {
            // The text appearance is applied before the typeface so that the appearance does not
            // replace the brush font.
            resultMark.setTextAppearance(getApplicationContext(),
                    R.style.ResultMarkText);
            resultMark.setTypeface(brushFont);
        }

        // Each seat's three card views come from the card1..card3 children of its own playersCards
        // layout, so the same ids resolve to different views per seat.
        cardViews[0][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards1))
                .findViewById(R.id.card1);
        cardViews[0][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards1))
                .findViewById(R.id.card2);
        cardViews[0][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards1))
                .findViewById(R.id.card3);
        cardViews[1][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards2))
                .findViewById(R.id.card1);
        cardViews[1][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards2))
                .findViewById(R.id.card2);
        cardViews[1][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards2))
                .findViewById(R.id.card3);
        cardViews[2][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards3))
                .findViewById(R.id.card1);
        cardViews[2][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards3))
                .findViewById(R.id.card2);
        cardViews[2][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards3))
                .findViewById(R.id.card3);
        cardViews[3][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards4))
                .findViewById(R.id.card1);
        cardViews[3][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards4))
                .findViewById(R.id.card2);
        cardViews[3][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards4))
                .findViewById(R.id.card3);
        cardViews[4][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards5))
                .findViewById(R.id.card1);
        cardViews[4][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards5))
                .findViewById(R.id.card2);
        cardViews[4][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards5))
                .findViewById(R.id.card3);
        cardViews[5][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards6))
                .findViewById(R.id.card1);
        cardViews[5][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards6))
                .findViewById(R.id.card2);
        cardViews[5][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards6))
                .findViewById(R.id.card3);
        cardViews[6][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards7))
                .findViewById(R.id.card1);
        cardViews[6][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards7))
                .findViewById(R.id.card2);
        cardViews[6][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards7))
                .findViewById(R.id.card3);
        cardViews[7][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards8))
                .findViewById(R.id.card1);
        cardViews[7][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards8))
                .findViewById(R.id.card2);
        cardViews[7][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards8))
                .findViewById(R.id.card3);
        cardViews[8][0] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards9))
                .findViewById(R.id.card1);
        cardViews[8][1] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards9))
                .findViewById(R.id.card2);
        cardViews[8][2] = (ImageView) ((RelativeLayout) findViewById(R.id.playersCards9))
                .findViewById(R.id.card3);

        flipButton = (Button) findViewById(R.id.btnLatBai);
        peekButton = (Button) findViewById(R.id.btnNanBai);
        betButton = (Button) findViewById(R.id.btnDatCuoc);

        // All three action buttons start disabled; refreshPlayers enables them depending on the
        // state.
        styleButton(peekButton, false);
        styleButton(flipButton, false);
        styleButton(betButton, false);

        readyButton = (Button) findViewById(R.id.btnReadyGame);
        startButton = (Button) findViewById(R.id.btnStartGame);

        leaveButton.setOnClickListener(new LeaveButtonListener(this));

        settingButton.setOnClickListener(new SettingButtonListener(this));

        peekButton.setOnClickListener(new PeekButtonListener(this));
        betButton.setOnClickListener(new BetButtonListener(this));
        flipButton.setOnClickListener(new FlipButtonListener(this));
        readyButton.setOnClickListener(new ReadyButtonListener(this));
        startButton.setOnClickListener(new StartButtonListener(this));

        bindPlayerClicks();
        inviteButton = (ImageButton) findViewById(R.id.invitePlayer);
        // The invite button is optional in the layout, so it is bound only when it is found.
        if (inviteButton != null) {
            inviteButton.setOnClickListener(new InvitePlayerListener(this));
        }

        // A seated non-owner who is not yet ready gets 20 seconds to get ready; refreshPlayers
        // cancels the countdown again if the player is already ready.
        if (isSeatRotated()
                && !BacayTableManager.getInstance().isOwner
                && !BacayTableManager.getInstance().getCurrentPlayer().isReady()) {
            startCountdown(20);
        }
        refreshPlayers();

        if (GameKeys.isViewer) {
            Toast.makeText(this,
                    "Ván chơi đang diễn ra. Bạn sẽ tham gia khi ván chơi kết thúc.",
                    Toast.LENGTH_LONG).show();
        }

        // Any thread waiting on workerLock is woken only after all view arrays are filled and the
        // first redraw is done.
        synchronized (workerLock) {
            workerLock.notifyAll();
            Logger.log(Log.INFO, "BACAY",
                    "PLAYINGTABLE wake the worker thread up");
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing SocketClient.tableEvents and removing the pending after-finish and countdown
        // tasks stops them from touching this activity's views after it is gone.
        super.onDestroy();
        SocketClient.tableEvents = null;
        if (afterFinish != null) {
            handler.removeCallbacks(afterFinish);
        }
        if (countdown != null) {
            handler.removeCallbacks(countdown);
        }
        infoDialog = null;
    }

    @Override
    protected void onPause() {

        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(Log.VERBOSE, "Bacay PlayingTable", "OnResume");
        int total = BacayTableManager.getInstance().players.size();

        int i = 0;
        while (i < total) {
            try {
                PlayerInfo player = (PlayerInfo) BacayTableManager
                        .getInstance().players.get(i);
                int pos;
                if (isSeatRotated()) {
                    // The same seat rotation as in refreshPlayers.
                    pos = (i + total - GameKeys.currentIndexPlayer) % total;
                } else {
                    pos = i;
                }
                playerLayouts[pos].setVisibility(View.VISIBLE);

                TextView nameText = (TextView) playerLayouts[pos]
                        .findViewById(R.id.txtproUserName);
                nameText.setText(player.getName());

                TextView infoText = (TextView) playerLayouts[pos]
                        .findViewById(R.id.txtproInformation);
                infoText.setText(CodeUtil.formatMoney(player.getMoney()));

                RelativeLayout vipLayout = (RelativeLayout) playerLayouts[pos]
                        .findViewById(R.id.ratingVipBar);
                setVipBadge(player.getVipLevel(), vipLayout,
                        (int) (0.198f * getDisplayMetrics().heightPixels));
                ImageView avatarView = (ImageView) playerLayouts[pos]
                        .findViewById(R.id.avatar);
                loadAvatar(avatarView, nameText, player.avatar);
                i++;
            } catch (ArrayIndexOutOfBoundsException e) {
                break;
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * Clears leftovers of a round without hiding any views: the pending after-finish task, the
     * result-mark style, the countdown and the open dialog. resultShown is not touched here;
     * callers that need it cleared do so themselves.
     */
    final void resetTable() {
        if (afterFinish != null) {
            Logger.log(Log.INFO, "PLAYING TABLE", "CANCEL AFTERFINISH");
            handler.removeCallbacks(afterFinish);
        }
        for (TextView resultMark : resultMarkViews) {
            resultMark.setTextAppearance(getApplicationContext(),
                    R.style.ResultMarkText);
            // The brush font is applied again because resetting the text appearance can replace
            // the typeface.
            resultMark.setTypeface(brushFont);
        }
        if (countdown != null) {
            countdown.cancel();
        }
        dismissInfoDialog();
    }

    final void dismissInfoDialog() {
        // Only the dialog in infoDialog is checked, and only if it is currently showing.
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
    }

    // Seats are rotated so the local player is always drawn at position 0, except for spectators.
    final boolean isSeatRotated() {
        return !GameKeys.isViewer;
    }


}
