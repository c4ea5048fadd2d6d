/*
 * Drives the Chắn table end to end under Robolectric: each test logs in as "me" against a server
 * playing a script file, goes through menu and lobby, and opens the first table. It then presses
 * the table's buttons, answers or sends server lines, and checks the seats, hand, piles, buttons,
 * dialogs and outgoing messages. Time passes only through run(), which advances the main looper in
 * 50 ms steps and sleeps briefly so the server thread can deliver its lines. The helpers chain
 * together: open() comes first, then ready() deals, and pick, discard and awaitTurn play one turn.
 * The game flavour is a static global, so it is saved at construction and restored after each
 * test.
 */
package com.brilalia.game.chan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.activity.LobbyRoomActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;
import com.welvovex.game.GameResultDialog;
import com.welvovex.ui.langquat.YanivPreferencesScreen;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

/** The Chắn table as "me" plays it: login, menu, lobby, a table, with the stand-in server's chan.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayingTableChanTest {
    private final GameType flavour = GameConfig.gameType;
    private GameServer server;
    private PlayingTableChan table;

    /** Animations and delayed work of the table end within the test that started them. */
    @After
    public void close() throws Exception {
        // Runs before the server closes and the flavour is restored, so delayed work queued by the
        // test's last step still finds them as the test left them.
        run(3000);
        GameConfig.gameType = flavour;
        server.close();
    }

    /** The screen's clock runs the given time, with real time for the server's lines. */
    private static void run(long millis) {
        // For example, run(3000) takes 60 steps, moving the looper 3,000 ms while sleeping about
        // 600 ms of real time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it; the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Logs in as "me" with the flavour, enters the first room of Chắn's lobby and its first table. */
    private void open(GameType type) throws Exception {
        GameConfig.gameType = type;
        server = GameServers.serveFile("stubs/scripts/chan.txt");
        GameServers.clickText(GameServers.logIn("me"), "Chắn");
        LobbyRoomActivity lobby = (LobbyRoomActivity) Screens.open(Screens.nextStarted(5000));
        LinearLayout rooms = (LinearLayout) lobby.findViewById(R.id.lobby_rooms);
        // Waits up to 200 settles of 50 for the room buttons; if none come, getChildAt(0) returns
        // null and the click fails.
        for (int i = 0; i < 200 && rooms.getChildCount() == 0; i++) {
            Screens.settle(50);
        }
        rooms.getChildAt(0).performClick();
        ListView tables = (ListView) lobby.findViewById(R.id.lobby_tables);
        for (int i = 0; i < 200 && (tables.getAdapter() == null || tables.getAdapter().getCount() == 0); i++) {
            Screens.settle(50);
        }
        tables.performItemClick(null, 0, 0);
        Intent next = Screens.nextStarted(5000);
        assertEquals(PlayingTableChan.class.getName(), next.getComponent().getClassName());
        table = (PlayingTableChan) Screens.open(next);
        // Waits until three players are seated, for up to 1,000 steps of 50 ms, then 300 ms more
        // for the seats to be drawn.
        for (int i = 0; i < 1000 && table.players.size() < 3; i++) {
            run(50);
        }
        run(300);
    }

    private String received(String text) {
        return GameServers.awaitReceived(server, text);
    }

    private void shot(String name) throws Exception {
        Screens.png(table, "target/chan-" + name + ".png");
    }

    /** What a dialog's window shows, to a PNG file. */
    private static void png(Dialog dialog, String name) throws Exception {
        Screens.png(dialog.getWindow().getDecorView(), "target/chan-" + name + ".png");
    }

    private boolean shown(int id) {
        return table.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) table.findViewById(id)).getText().toString();
    }

    private void ready() {
        table.readyButton.performClick();
        received("rtable");
        // Waits for the hand to fill, then lets 500 ms more pass so the cards' placement is
        // finished before any test clicks them.
        for (int i = 0; i < 200 && table.myPlayer.handCards.isEmpty(); i++) {
            run(50);
        }
        run(500);
    }

    /** The card of that code in the own hand is picked. */
    private void pick(int code) {
        // Clicks the first card with the code; if no card matches, nothing is picked and no error
        // is raised.
        for (CardImage card : table.myPlayer.handCards) {
            if (card.code == code) {
                card.performClick();
                return;
            }
        }
    }

    /** The card of that code in the own hand is picked and Đánh pressed. */
    private void discard(int code) {
        pick(code);
        table.findViewById(R.id.btnDanhbai).performClick();
    }

    /** Waits until the own plays show (an discards a card of which me holds three). */
    private void awaitTurn() {
        // Returns without asserting when the Bốc button never appears within 300 steps, leaving
        // the checks to the caller.
        for (int i = 0; i < 300 && !shown(R.id.btnBocbai); i++) {
            run(50);
        }
    }

    @Test
    public void theTableIsJoinedAndLeft() throws Exception {
        open(GameType.langquat);
        assertEquals("Bàn: " + table.players.size(), "Bàn: 3");
        assertTrue(text(R.id.infoBan), text(R.id.infoBan).startsWith("Bàn: "));
        assertTrue(text(R.id.infoBan), text(R.id.infoBan).endsWith("Cược: 1,000"));
        assertEquals(" gà + đền làng", text(R.id.cauhinh));
        // The own player sits at the bottom, the host (an, first listed) opposite with two players,
        // then binh comes: the seats follow the list.
        assertEquals(0, table.myPlayer.seatIndex);
        // Seat indices follow the player list counted from the own seat 0: binh takes seat 1 and
        // the host an takes seat 3.
        assertEquals(3, table.findPlayer("an").seatIndex);
        assertEquals(1, table.findPlayer("binh").seatIndex);
        assertTrue(table.findPlayer("an").isHost);
        assertEquals("Chào bạn", text(R.id.chat4));
        assertTrue(shown(R.id.btnReadyGame));
        assertTrue(shown(R.id.btnLeaveTable));
        shot("joined");
        table.leaveBtn.performClick();
        received("ltable");
        assertTrue(table.isFinishing());
    }

    @Test
    public void readyStartsTheRoundAndTheCardsAreDealt() throws Exception {
        open(GameType.langquat);
        table.readyButton.performClick();
        received("rtable");
        // Stops either when the ready flag is set or when the deal has already moved the table to
        // S1, because the deal can begin before the ready state is seen.
        for (int i = 0; i < 100 && !table.myPlayer.isReady && table.tableState != TableState.S1; i++) {
            run(50);
        }
        assertTrue(table.myPlayer.readyIcon.getVisibility() == View.VISIBLE || table.tableState == TableState.S1);
        // The deal: 50 backs fly to the seats and the pile, then the hand shows.
        for (int i = 0; i < 100 && table.tableState != TableState.S1; i++) {
            run(50);
        }
        assertEquals(TableState.S1, table.tableState);
        assertTrue(shown(R.id.surface));
        shot("dealing");
        for (int i = 0; i < 200 && table.myPlayer.handCards.isEmpty(); i++) {
            run(50);
        }
        run(500);
        assertEquals(20, table.myPlayer.handCards.size());
        // The pile count: 23 after the deal, 22 after binh draws, 21 after the own draw in the Bốc
        // test.
        assertEquals("23", text(R.id.deckCard));
        assertTrue(shown(R.id.btnDanhbai));
        assertTrue(!shown(R.id.btnReadyGame) && !shown(R.id.btnLeaveTable));
        // The turn's time runs over the own profile.
        assertTrue(shown(R.id.chan_turn_time));
        // The countdown is read as a whole number; two seconds of looper time later it must be
        // lower.
        int before = Integer.parseInt(text(R.id.chan_turn_time));
        run(2000);
        assertTrue(Integer.parseInt(text(R.id.chan_turn_time)) < before);
        shot("dealt");
    }

    @Test
    public void theHostStartsWhenAllAreReady() throws Exception {
        open(GameType.langquat);
        // The server names "me" as the new host, then reports "me" as ready, which brings up the
        // start button.
        server.send("{\"evt\":\"cctable\",\"Name\":\"me\"}");
        server.send("{\"evt\":\"rtable\",\"Name\":\"me\"}");
        for (int i = 0; i < 100 && !shown(R.id.btnStartGame); i++) {
            run(50);
        }
        assertTrue(table.myPlayer.isHost);
        assertEquals("me là chủ bàn mới", text(R.id.tv_table_info));
        assertTrue(shown(R.id.btnStartGame));
        shot("host");
        table.startButton.performClick();
        assertEquals("{\"evt\":\"start\"}", received("\"start\""));
        for (int i = 0; i < 200 && table.myPlayer.handCards.isEmpty(); i++) {
            run(50);
        }
        assertEquals(20, table.myPlayer.handCards.size());
    }

    @Test
    public void aDiscardFliesToThePlayedCardsAndTheOthersPlay() throws Exception {
        open(GameType.langquat);
        ready();
        // Pressing Đánh with no card picked sends nothing and only shows the hint.
        table.findViewById(R.id.btnDanhbai).performClick();
        assertEquals("Hãy chọn một lá bài", text(R.id.tv_table_info));
        discard(25);
        // The discard is sent as "dc" with the card's code in C.
        assertEquals("{\"evt\":\"dc\",\"C\":25}", received("\"dc\""));
        awaitTurn();
        // Twenty cards after the deal, one discarded.
        assertEquals(19, table.myPlayer.handCards.size());
        assertEquals(25, table.myPlayer.playedCards.get(0).code);
        assertEquals(View.VISIBLE, table.myPlayer.playedCards.get(0).getVisibility());
        // binh drew a 7 from the pile and left it; an's discard of 1 is the own turn: me holds
        // three of it.
        assertEquals(7, table.findPlayer("binh").playedCards.get(0).code);
        assertEquals("22", text(R.id.deckCard));
        assertEquals(1, table.findPlayer("an").playedCards.get(0).code);
        assertTrue(shown(R.id.btnChiubai) && shown(R.id.btnAnbai) && shown(R.id.btnBocbai));
        assertTrue(!shown(R.id.btnDanhbai) && !shown(R.id.btnDuoibai));
        shot("discards");
    }

    @Test
    public void chiuTakesTheCardWithThreeOfTheHand() throws Exception {
        open(GameType.langquat);
        ready();
        discard(25);
        awaitTurn();
        table.findViewById(R.id.btnChiubai).performClick();
        assertEquals("{\"evt\":\"chiu\"}", received("\"chiu\""));
        // Chíu takes three matching cards from the hand together with an's discarded 1, so four
        // cards are taken, none are left in hand and an's played pile is empty.
        for (int i = 0; i < 100 && table.myPlayer.takenCards.size() < 4; i++) {
            run(50);
        }
        assertEquals(4, table.myPlayer.takenCards.size());
        assertEquals(0, table.myPlayer.countInHand(1));
        assertTrue(table.findPlayer("an").playedCards.isEmpty());
        assertTrue(shown(R.id.btnDanhbai) && !shown(R.id.btnChiubai));
        run(500);
        shot("chiu");
    }

    @Test
    public void anEatsWithThePickedCard() throws Exception {
        open(GameType.langquat);
        ready();
        discard(25);
        awaitTurn();
        pick(1);
        table.findViewById(R.id.btnAnbai).performClick();
        assertEquals("{\"evt\":\"ac\",\"C\":1}", received("\"ac\""));
        // Ăn uses one picked card of the three: the picked card and an's card are taken, and two
        // of the 1s stay in hand.
        for (int i = 0; i < 100 && table.myPlayer.takenCards.size() < 2; i++) {
            run(50);
        }
        assertEquals(2, table.myPlayer.takenCards.size());
        assertEquals(2, table.myPlayer.countInHand(1));
        assertTrue(shown(R.id.btnDanhbai));
    }

    @Test
    public void bocDrawsAndDuoiPassesToTheEndOfTheRound() throws Exception {
        open(GameType.langquat);
        ready();
        discard(25);
        awaitTurn();
        table.findViewById(R.id.btnBocbai).performClick();
        assertEquals("{\"evt\":\"bc\"}", received("\"bc\""));
        for (int i = 0; i < 100 && !shown(R.id.btnDuoibai); i++) {
            run(50);
        }
        // The own played cards are now two, the 25 and one more, and the pile has dropped from 22
        // to 21.
        assertEquals(2, table.myPlayer.playedCards.size());
        assertEquals("21", text(R.id.deckCard));
        assertTrue(shown(R.id.btnAnbai) && shown(R.id.btnDuoibai) && !shown(R.id.btnBocbai));
        table.findViewById(R.id.btnDuoibai).performClick();
        assertEquals("{\"evt\":\"duoi\"}", received("\"duoi\""));
        // The finish: the results show, the losers' coins fly to me, the seats' money follows.
        Dialog results = null;
        // Reads the latest dialog on every step and stops once it is a GameResultDialog that is
        // showing.
        for (int i = 0; i < 200 && !((results = ShadowDialog.getLatestDialog()) instanceof GameResultDialog && results.isShowing()); i++) {
            run(50);
        }
        assertEquals("Kết quả ván (cược 1,000)", ((TextView) results.findViewById(R.id.result_title)).getText().toString());
        LinearLayout rows = (LinearLayout) results.findViewById(R.id.result_rows);
        // Rows 0 and 2 are checked; row 1 is not read here.
        assertEquals("me: +3,000", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("binh: -2,000", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals(TableState.S0, table.tableState);
        assertTrue(shown(R.id.btnReadyGame) && !shown(R.id.chan_turn_time));
        Screens.png(table, "target/chan-results-table.png");
        png(results, "results");
        results.dismiss();
        // 2.2 s lets the coin animation finish before the money texts are read; the seat text and
        // the account balance both show 103,000.
        run(2200);
        assertEquals("103,000", table.myPlayer.moneyText.getText().toString());
        assertEquals("6,000", table.findPlayer("binh").moneyText.getText().toString());
        assertEquals(103000, GameKeys.getInstance().getAg());
        // A further six seconds clears the hand and the played piles, ready for the next round.
        run(6000);
        assertTrue(table.myPlayer.handCards.isEmpty() && table.findPlayer("an").playedCards.isEmpty());
        shot("after-round");
    }

    @Test
    public void aKickedPlayerIsToldAndLeaves() throws Exception {
        open(GameType.langquat);
        server.send("{\"evt\":\"kick\",\"N\":\"me\"}");
        for (int i = 0; i < 100 && !text(R.id.tv_table_info).equals("Bạn đã bị mời ra khỏi bàn chơi"); i++) {
            run(50);
        }
        assertEquals("Bạn đã bị mời ra khỏi bàn chơi", text(R.id.tv_table_info));
        assertTrue(GameKeys.getInstance().wasKickedOut);
        shot("kicked");
        // The kicked player is not removed at once: the activity finishes only after about three
        // more seconds.
        run(3100);
        assertTrue(table.isFinishing());
    }

    @Test
    public void theSettingsScreenOpensTheHostsTableSettings() throws Exception {
        open(GameType.c3lao);
        // The first profile view is attached to the screen in the c3lao flavour too.
        assertNotNull(table.profileViews[0].getParent());
        server.send("{\"evt\":\"cctable\",\"Name\":\"me\"}");
        for (int i = 0; i < 100 && !table.myPlayer.isHost; i++) {
            run(50);
        }
        table.findViewById(R.id.btnSetting).performClick();
        // Reads the intent the Cài đặt button started without running it, so its target and extras
        // can be checked first.
        Intent settings = shadowOf(table).getNextStartedActivity();
        assertEquals(YanivPreferencesScreen.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("setting_visible", false) && settings.getBooleanExtra("canLogout", false));
        // The settings screen's "table settings" asks the table in front (message 700).
        YanivPreferencesScreen screen = (YanivPreferencesScreen) Screens.open(settings);
        Screens.png(screen, "target/chan-settings-screen.png");
        screen.findViewById(R.id.settingTable).performClick();
        // The table settings item closes the settings screen; the dialog it asks for appears on
        // the table afterwards, once the looper has run.
        assertTrue(screen.isFinishing());
        run(300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        // The rules start as the table has them (gà, đền làng); only the stake changes.
        ((TextView) form.getChildAt(0)).setText("2000");
        Screens.png(table, "target/chan-settings.png");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The setting message carries the new stake in M and the rule fields G, H and D as the
        // form held them.
        assertEquals("{\"evt\":\"setting\",\"M\":2000,\"G\":1,\"H\":0,\"D\":1}", received("\"setting\""));
        for (int i = 0; i < 100 && !text(R.id.tv_table_info).startsWith("Cấu hình"); i++) {
            run(50);
        }
        assertEquals("Cấu hình bàn chơi đã thay đổi.", text(R.id.tv_table_info));
        assertTrue(text(R.id.infoBan), text(R.id.infoBan).endsWith("Cược: 2,000"));
        assertEquals(" gà + đền làng", text(R.id.cauhinh));
        shot("settings-changed");
    }

    @Test
    public void theInviteListComesAndAPlayerIsInvited() throws Exception {
        open(GameType.langquat);
        table.inviteButton.performClick();
        received("linvite");
        Dialog invite = null;
        // Keeps polling until the latest dialog contains the player list, since another dialog may
        // be the latest before the list arrives.
        for (int i = 0; i < 100 && ((invite = ShadowDialog.getLatestDialog()) == null || invite.findViewById(R.id.listplayers) == null); i++) {
            run(50);
        }
        ListView players = (ListView) invite.findViewById(R.id.listplayers);
        run(300);
        assertEquals(2, players.getAdapter().getCount());
        // Builds the first row directly from the adapter with no recycled view, so its children
        // can be read and clicked.
        View row = players.getAdapter().getView(0, null, players);
        assertEquals("khoa", ((TextView) row.findViewById(R.id.player)).getText().toString());
        png(invite, "invite");
        // The row's invite button sends "invite" with that player's name in N.
        row.findViewById(R.id.moi).performClick();
        assertEquals("{\"evt\":\"invite\",\"N\":\"khoa\"}", received("\"invite\""));
    }

    @Test
    public void theCaptureKeepsAPictureOfTheTable() throws Exception {
        open(GameType.langquat);
        table.findViewById(R.id.btnCaptureScreen).performClick();
        String told = ShadowToast.getTextOfLatestToast();
        assertTrue(told, told.startsWith("Đã lưu ảnh: chan_"));
        // The prefix "Đã lưu ảnh: " is twelve characters long, so substring(12) leaves the file
        // name inside the app's external pictures folder.
        File picture = new File(table.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), told.substring(12));
        // A length above zero shows a file exists there and that something was written to it.
        assertTrue(picture.length() > 0);
    }
}
