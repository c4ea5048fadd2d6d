/*
 * Exercises the Phỏm table activity PlayingTableTala as the user player_two. One test lets the
 * table play a queued round by itself. The others reach the table through login, menu and lobby
 * against a GameServer running the tala script. The table works on a worker thread as well as the
 * main looper, so step() advances both. Every wait is a capped polling loop on some visible state,
 * and received() polls the lines the server got from the client. Dialogs are found through
 * ShadowDialog and toasts through ShadowToast, and screenshots go under target.
 */
package com.brilalia.game.tala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.logic.GameSession;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.welvovex.game.GameResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.GameServer;

/** The Phỏm table, as a player logged in as player_two sees it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayingTableTalaTest {
    /**
     * Set by build(). Each test runs on a new instance of this class, and server is set only by
     * open(), so it stays null in a test that builds the table itself.
     */
    private PlayingTableTala table;
    private GameServer server;

    /** The animations of an earlier test's screens stop with it. */
    @Before
    public void noAnimationsLeft() {
        ValueAnimator.clearAllAnimations();
    }

    @After
    public void stop() throws Exception {
        // Null when the test never called open(), as in the queued round.
        if (server != null) {
            server.close();
        }
    }

    /** 60 ms of the screen's clock and a little real time for the table's worker, times times. */
    private static void step(int times) {
        for (int i = 0; i < times; i++) {
            // The 20 ms of real sleep gives the table's worker thread time to run between looper
            // advances, since idling the looper alone gives other threads no time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than swallowed, and the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** From the start: login as player_two, the menu's Phỏm, the lobby's first table, against the stand-in server with the Phỏm script. */
    private void open() throws Exception {
        // Read relative to the working directory, and kept in the field so that stop() closes it.
        server = GameServers.serve(Files.readAllLines(Paths.get("stubs/scripts/tala.txt"), StandardCharsets.UTF_8).toArray(new String[0]));
        Activity menu = GameServers.logIn("player_two");
        GameServers.clickText(menu, "Phỏm");
        Activity lobby = Screens.open(Screens.nextStarted(5000));
        ListView tables = (ListView) lobby.findViewById(R.id.lobby_gridTable);
        // Polls up to 200 times, 50 ms each, until the lobby's list holds at least one table. The
        // extra 400 ms lets the rows be laid out before the first one is clicked.
        for (int i = 0; i < 200 && (tables.getAdapter() == null || tables.getAdapter().getCount() == 0); i++) {
            Screens.settle(50);
        }
        Screens.settle(400);
        tables.performItemClick(tables.getChildAt(0), 0, 0);
        Intent next = Screens.nextStarted(5000);
        assertEquals(PlayingTableTala.class.getName(), next.getComponent().getClassName());
        table = build(next);
        assertEquals("player_two", GameSession.getInstance().getUsername());
    }

    /** The table, its worker held until the screen is up (a slow start would play the queue unseen). */
    private static PlayingTableTala build(Intent intent) {
        ActivityController<PlayingTableTala> controller = Screens.opened(Robolectric.buildActivity(PlayingTableTala.class, intent));
        // Holding workerLock through setup keeps any code that synchronizes on it waiting until
        // create, start and resume have returned.
        synchronized (controller.get().workerLock) {
            controller.setup();
        }
        return controller.get();
    }

    private String received(String text) {
        for (int i = 0; i < 500; i++) {
            // The list is read under its own lock because the server thread adds to it. The step
            // happens outside the lock so that thread can keep adding. After 500 steps the call
            // fails and reports everything received.
            synchronized (server.received) {
                for (String line : server.received) {
                    if (line.contains(text)) {
                        return line;
                    }
                }
            }
            step(1);
        }
        throw new AssertionError("the server got no " + text + ": " + server.received);
    }

    /** Waits for the round's results, closes them and lets the table clear. */
    private GameResultDialog finish() {
        Dialog shown = null;
        // Tries up to 1500 steps, about 90 s of looper time, until the latest dialog is a showing
        // GameResultDialog. The dialog is returned still open, and callers dismiss it when they go
        // on.
        for (int i = 0; i < 1500 && !((shown = ShadowDialog.getLatestDialog()) instanceof GameResultDialog && shown.isShowing()); i++) {
            step(1);
        }
        assertTrue(shown instanceof GameResultDialog);
        return (GameResultDialog) shown;
    }

    private void shot(String file) throws Exception {
        // Lets running animations advance 700 ms before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Screens.png(table, "target/" + file);
    }

    private static void png(Dialog dialog, String file) throws Exception {
        Screens.png(dialog.getWindow().getDecorView(), "target/" + file);
    }

    private boolean visible(int id) {
        return table.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The table's message line shows, clear of the given views. */
    private void assertLineClear(int... ids) {
        Rect line = new Rect();
        // getGlobalVisibleRect is false when no part of a view shows on screen, so the line and
        // each other view must be visible, and their rectangles must not overlap.
        assertTrue(table.findViewById(R.id.tv_table_info).getGlobalVisibleRect(line));
        for (int id : ids) {
            Rect other = new Rect();
            assertTrue(table.findViewById(id).getGlobalVisibleRect(other));
            assertFalse(Rect.intersects(line, other));
        }
    }

    private List<Integer> hand() {
        List<Integer> codes = new ArrayList<Integer>();
        // Card codes in the order the own player's hand holds them, which is the order that
        // sorting changes.
        for (CardImage card : table.ownPlayer.hand) {
            codes.add(card.code);
        }
        return codes;
    }

    private CardImage card(int code) {
        return TalaPlayer.find(table.ownPlayer.hand, code);
    }

    @Test
    public void theQueuedSampleRoundPlaysToItsPayouts() throws Exception {
        // No server and no lobby here: the session's name and balance are set and the table is
        // built from an empty intent, so the round it shows comes from its own queue.
        GameSession.getInstance().setUsername("player_two");
        GameSession.getInstance().setAg(15000);
        table = build(new Intent());
        // Each wait polls one step at a time under a cap, so a stalled table fails on the assert
        // that follows instead of hanging.
        for (int i = 0; i < 600 && table.findPlayer("player_one") == null; i++) {
            step(1);
        }
        shot("tala-1-join.png");
        assertLineClear(R.id.btnReadyGame, R.id.tv_logo);
        assertTrue(table.ownPlayer.isHost);
        // Waits for the table to move to state S1; S0 returns once the round is over.
        for (int i = 0; i < 600 && table.tableState != TableState.S1; i++) {
            step(1);
        }
        shot("tala-2-deal.png");
        assertEquals(TableState.S1, table.tableState);
        for (int i = 0; i < 900 && table.ownPlayer.melds.size() < 3; i++) {
            step(1);
        }
        shot("tala-3-laydown.png");
        // With the player's three melds down, one card, code 29, is left in hand.
        assertEquals("[29]", hand().toString());
        GameResultDialog result = finish();
        shot("tala-4-finish.png");
        png(result, "tala-5-result.png");
        assertTrue(Screens.texts(table).contains("+465"));
        // The balances after the payout come from the queue: 14380 for the player and 502799 for
        // player_one, whose cards minus discards leave 9.
        assertEquals(14380, GameSession.getInstance().getAg());
        assertEquals(502799, table.findPlayer("player_one").money);
        assertEquals(9, table.findPlayer("player_one").cards.size() - table.findPlayer("player_one").discards.size());
        // Back in S0 with the ready button shown, so a new round can start.
        assertEquals(TableState.S0, table.tableState);
        assertTrue(visible(R.id.btnReadyGame));
    }

    @Test
    public void readyAndStartPlayTheServersRound() throws Exception {
        open();
        // The script's first round ends in a result dialog. After it is dismissed, 40 steps let
        // the table clear the hand.
        finish().dismiss();
        step(40);
        assertTrue(table.ownPlayer.cards.isEmpty());
        table.findViewById(R.id.btnReadyGame).performClick();
        // Ready sends an rtable event, and the start button is then polled for because it shows up
        // later.
        received("\"rtable\"");
        for (int i = 0; i < 300 && !visible(R.id.btnStartGame); i++) {
            step(1);
        }
        shot("tala-6-start.png");
        assertLineClear(R.id.btnStartGame, R.id.deckCard);
        table.findViewById(R.id.btnStartGame).performClick();
        received("\"start\"");
        for (int i = 0; i < 600 && table.tableState != TableState.S1; i++) {
            step(1);
        }
        shot("tala-7-server-deal.png");
        // The table sent on the join gave its number and bet.
        assertEquals("Kết quả ván (cược 500)", ((TextView) finish().findViewById(R.id.result_title)).getText().toString());
        // The table number in infoBan is the id the client sent in its jtable line.
        assertTrue(((TextView) table.findViewById(R.id.infoBan)).getText().toString()
                .startsWith("Bàn: " + new org.json.JSONObject(received("jtable")).getInt("id")));
        assertEquals(3, table.ownPlayer.melds.size());
        // The balance after this round is the same 14380 as after the queued round of the first
        // test.
        assertEquals(14380, GameSession.getInstance().getAg());
    }

    @Test
    public void eachPlayButtonSendsItsPlay() throws Exception {
        open();
        finish().dismiss();
        step(40);
        // A dealt hand of ten card codes from the server, for player_two.
        server.send("{\"evt\":\"lc\",\"NName\":\"player_two\",\"Arr\":[12,37,35,29,11,10,40,52,33,27]}");
        for (int i = 0; i < 300 && hand().size() < 10; i++) {
            step(1);
        }
        assertTrue(visible(R.id.btnDanhbai) && visible(R.id.btnHabai) && visible(R.id.btnXepbai));
        // Sorting reorders the hand in place; the expected order is the one the button gives for
        // these codes.
        table.findViewById(R.id.btnXepbai).performClick();
        assertEquals("[10, 11, 12, 27, 40, 29, 33, 35, 37, 52]", hand().toString());
        // With no card raised the play button only shows a toast. A click on a card raises it, and
        // the next press sends dc with its code.
        table.findViewById(R.id.btnDanhbai).performClick();
        assertEquals("Hãy chọn một lá bài", ShadowToast.getTextOfLatestToast());
        card(52).performClick();
        assertTrue(card(52).raised);
        table.findViewById(R.id.btnDanhbai).performClick();
        received("{\"evt\":\"dc\",\"C\":52}");
        for (int i = 0; i < 100 && hand().contains(52); i++) {
            step(1);
        }
        // player_one discards code 1 and names player_two next, which sets mustDraw and shows both
        // triangles.
        server.send("{\"N\":\"player_one\",\"C\":1,\"NN\":\"player_two\",\"A\":1,\"evt\":\"dc\"}");
        for (int i = 0; i < 100 && !table.ownPlayer.mustDraw; i++) {
            step(1);
        }
        shot("tala-8-draw-or-take.png");
        assertTrue(table.triangleTop.getVisibility() == View.VISIBLE && table.triangleBottom.getVisibility() == View.VISIBLE);
        // Taking the offered card sends ac, and a click on the deck sends bc; both are checked one
        // after the other. The server's ac then puts code 1 in the hand.
        table.ownPlayer.offered.performClick();
        received("{\"evt\":\"ac\"}");
        table.findViewById(R.id.deckCardBg).performClick();
        received("{\"evt\":\"bc\"}");
        server.send("{\"N\":\"player_two\",\"C\":1,\"evt\":\"ac\"}");
        for (int i = 0; i < 100 && !hand().contains(1); i++) {
            step(1);
        }
        // Three raised cards and the Hạ button send hc with those three codes. The server's two hc
        // lines then give each player one meld.
        card(10).performClick();
        card(11).performClick();
        card(12).performClick();
        table.findViewById(R.id.btnHabai).performClick();
        received("{\"evt\":\"hc\",\"Arr\":[10,11,12]}");
        server.send("{\"N\":\"player_two\",\"evt\":\"hc\",\"Arr\":[10,11,12]}");
        server.send("{\"N\":\"player_one\",\"evt\":\"hc\",\"Arr\":[2,3,4]}");
        for (int i = 0; i < 100 && (table.ownPlayer.melds.isEmpty() || table.findPlayer("player_one").melds.isEmpty()); i++) {
            step(1);
        }
        assertTrue(visible(R.id.btnGuibai));
        card(40).performClick();
        table.findViewById(R.id.btnGuibai).performClick();
        // Card 40 fits no meld on the table, so sending it is refused with a toast.
        assertEquals("Lá bài này không gửi được vào phỏm nào", ShadowToast.getTextOfLatestToast());
        // 40 is clicked again before 1 is picked, and the gc sent carries only 1, with player_one,
        // the owner of the meld it joins.
        card(40).performClick();
        card(1).performClick();
        table.findViewById(R.id.btnGuibai).performClick();
        // The line is compared whole, so the key order of the JSON matters.
        assertEquals("{\"evt\":\"gc\",\"C\":1,\"NN\":\"player_one\"}", received("\"gc\""));
        for (int i = 0; i < 100 && hand().contains(1); i++) {
            step(1);
        }
        shot("tala-9-sent.png");
        // player_one's meld grows from the three codes 2, 3, 4 to four cards.
        assertEquals(4, table.findPlayer("player_one").melds.get(0).size());
    }

    @Test
    public void inviteSettingsAndLeave() throws Exception {
        open();
        finish().dismiss();
        // Each text dialog here is an AlertDialog whose view is an EditText; its positive button
        // sends what was typed.
        table.findViewById(R.id.invitePlayer).performClick();
        AlertDialog invite = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(invite).getView()).setText("player_three");
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        received("{\"evt\":\"invite\",\"N\":\"player_three\"}");
        table.findViewById(R.id.btnShowMsg).performClick();
        AlertDialog chat = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(chat).getView()).setText("chào");
        chat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        received("{\"evt\":\"chattable\",\"Data\":\"chào\"}");
        // The chat line is sent, then polled for among the table's own texts.
        for (int i = 0; i < 100 && !Screens.texts(table).contains("chào"); i++) {
            step(1);
        }
        shot("tala-10-chat.png");
        assertTrue(Screens.texts(table).contains("chào"));

        table.findViewById(R.id.btnSetting).performClick();
        Intent settings = shadowOf(table).getNextStartedActivity();
        assertEquals("com.welvovex.ui.langquat.YanivPreferencesScreen", settings.getComponent().getClassName());
        // Both extras default to false, so this passes only if the table sets them to true.
        assertTrue(settings.getBooleanExtra("canLogout", false) && settings.getBooleanExtra("setting_visible", false));

        // Message 700 on the table's handler opens the bet dialog, and one step lets it show.
        table.getHandler().sendEmptyMessage(700);
        step(1);
        AlertDialog bet = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(bet).getView()).setText("2000");
        bet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        received("{\"evt\":\"setting\",\"M\":2000}");
        // The new bet shows in infoBan with digit grouping, as 2,000.
        for (int i = 0; i < 100 && !((TextView) table.findViewById(R.id.infoBan)).getText().toString().contains("2,000"); i++) {
            step(1);
        }
        assertTrue(((TextView) table.findViewById(R.id.infoBan)).getText().toString().contains("2,000"));

        table.findViewById(R.id.btnLeaveTable).performClick();
        // Leaving sends ltable and finishes the activity.
        received("{\"evt\":\"ltable\"}");
        assertTrue(table.isFinishing());
    }
}
