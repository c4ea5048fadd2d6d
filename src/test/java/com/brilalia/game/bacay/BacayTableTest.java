/*
 * Robolectric tests that drive PlayingTableBacay through GameServers, GameServer scripts and
 * Screens. Each test calls join with a script, then pushes server lines with send and checks the
 * views, the lines the client sent and the state BacayTableManager keeps. Player JSON is written
 * with single quotes that become double quotes just before it reaches the server, so string values
 * must not contain an apostrophe. Timed effects such as deals, countdowns and fading marks are
 * stepped with idle, which advances the main looper's clock, while changes caused by the network
 * are awaited in bounded polling loops. The flavour is forced to langquat for each test and
 * restored afterwards, when the server is also closed.
 */
package com.brilalia.game.bacay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.activity.LobbyRoomActivity;
import com.brilalia.activity.LobbyRoomActivityTest;
import com.brilalia.logic.Card;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameType;
import com.brilalia.logic.PlayerListDialog;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.brilalia.ui.dialogs.CircularCountdownView;
import com.vn.bai0102.xocdia.R;
import com.welvovex.game.BetDialog;
import com.welvovex.ui.langquat.BaseActivity;
import com.welvovex.ui.langquat.YanivPreferencesScreen;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

/**
 * The Ba Cây table's jobs, each from the start: login as "me", the menu, the Ba Cây lobby, a table
 * joined; the stand-in game server plays stubs/scripts/bacay.txt (or the test's own answer to the join).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BacayTableTest {
    /**
     * The own player with 100000 money and isStart false; the last test switches isStart on with
     * replace("false", "true"), which works because "false" occurs only once.
     */
    private static final String ME = "{'N':'me','Url':'','AG':100000,'LQ':10,'VIP':1,'isStart':false,'IK':0}";
    /**
     * Placed first in ArrP by the tests that build their own table lines, so seat numbering is
     * worked out from its position.
     */
    private static final String AN = "{'N':'an','Url':'','AG':20000,'LQ':5,'VIP':2,'isStart':true,'IK':0}";
    /**
     * Read when JUnit builds the test instance, before notFun52 changes the flavour, so back() can
     * restore it.
     */
    private final GameType flavour = GameConfig.gameType;
    /**
     * Set only by join; back() closes it unconditionally, so a test must call join before anything
     * else or the teardown throws.
     */
    private GameServer server;
    private PlayingTableBacay table;
    private LobbyRoomActivity lobby;

    @Before
    public void notFun52() {
        GameConfig.gameType = GameType.langquat;
    }

    @After
    public void back() throws Exception {
        GameConfig.gameType = flavour;
        server.close();
    }

    /** Logs in as "me", opens the first room of the Ba Cây lobby and joins its first table. */
    private void join(List<String> script) throws Exception {
        // The server must be running with its script before openLobby logs in.
        server = GameServers.serve(script.toArray(new String[0]));
        lobby = LobbyRoomActivityTest.openLobby("me", "Ba cây");
        ((LinearLayout) lobby.findViewById(R.id.lobby_rooms)).getChildAt(0).performClick();
        ListView tables = (ListView) lobby.findViewById(R.id.lobby_tables);
        // Waits at most 200 × settle(50) for the room's tables, then settles further so the rows
        // are filled before the first is clicked.
        for (int i = 0; i < 200 && tables.getAdapter() == null; i++) {
            Screens.settle(50);
        }
        Screens.settle(400);
        // Position 0 and id 0 pick the first table row.
        tables.performItemClick(null, 0, 0);
        // The script's answer to the join decides that the table screen starts; the test fails if
        // none starts within 10000.
        Intent screen = Screens.nextStarted(10000);
        assertEquals(PlayingTableBacay.class.getName(), screen.getComponent().getClassName());
        table = (PlayingTableBacay) Screens.open(screen);
        Screens.settle(300);
    }

    /** The game's script with the join answered by the given lines instead (' for "). */
    private static List<String> joinedBy(String... lines) throws Exception {
        // The script opens with its own "on jtable" block made of the given lines, and the empty
        // line added after them closes that block.
        List<String> script = new ArrayList<String>(Arrays.asList("on jtable"));
        for (String line : lines) {
            script.add(line.replace('\'', '"'));
        }
        script.add("");
        boolean skip = false;
        for (String line : Files.readAllLines(Paths.get("stubs/scripts/bacay.txt"))) {
            // Drops the file's own "on jtable" block: skip turns on at that line, stays on through
            // non-empty lines and turns off at the first empty one, which is kept. For the file
            // lines on login, a, "", on jtable, b, c, "", on x, the copied lines are on login, a,
            // "", "", on x.
            skip = line.equals("on jtable") || (skip && !line.isEmpty());
            if (!skip) {
                script.add(line);
            }
        }
        return script;
    }

    private void send(String line) {
        // Every pushed line gets the same quote replacement as the lines in joinedBy.
        server.send(line.replace('\'', '"'));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due, so animation
        // delays and countdowns pass without real waiting; the settle afterwards handles the work
        // they trigger.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Screens.settle(50);
    }

    private String seat(int seat, int id) {
        // Seat 0 is the own seat in every test; the other indices follow the order in which the
        // table seats the players.
        return ((TextView) table.playerLayouts[seat].findViewById(id)).getText().toString();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static int image(ImageView view) {
        // The drawable resource the view's image was created from, compared with card or card-back
        // resource ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static android.graphics.Rect bounds(View view) {
        android.graphics.Rect bounds = new android.graphics.Rect();
        // The visible rectangle in window coordinates, used to check that two views do not
        // overlap.
        view.getGlobalVisibleRect(bounds);
        return bounds;
    }

    private void png(String name) throws Exception {
        Screens.settle(100);
        // Writes the table screen to target/bacay-<name>.png after a settle.
        Screens.png(table, "target/bacay-" + name + ".png");
    }

    /** Writes what a dialog shows to a PNG file. */
    private static void png(Dialog dialog, String name) throws Exception {
        Screens.settle(100);
        Screens.png(dialog.getWindow().getDecorView(), "target/bacay-" + name + ".png");
    }

    /** Types the amount into the bet dialog and presses enter. */
    private static void typeBet(Dialog dialog, String amount) {
        EditText input = (EditText) dialog.findViewById(R.id.ag);
        input.setText(amount);
        // Both ACTION_DOWN and ACTION_UP of ENTER are sent; the amount is submitted by this key
        // rather than by a button, as the toasts and bet lines checked after typeBet show.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.settle(50);
    }

    private static List<String> script() throws Exception {
        // The path is relative to the working directory the tests run in.
        return Files.readAllLines(Paths.get("stubs/scripts/bacay.txt"));
    }

    @Test
    public void aCreatedTableIsPlayedRoundByRoundBackToWaiting() throws Exception {
        // Uses bacay.txt unchanged, so every server line in this test comes from that script.
        join(script());
        // Created: "me" owns the table; "an" and "binh" join and are ready.
        GameServers.awaitShown(table, "binh", true);
        // The title holds the table id, the rule name and the stake, with a line break before the
        // stake.
        assertTrue(Screens.texts(table).contains("Bàn " + table.tableId + " - Chơi chương \ncược 1,000Xu"));
        assertEquals("me", seat(0, R.id.txtproUserName));
        // Seat 1 shows the other player's money with a thousands comma.
        assertEquals("20,000", seat(1, R.id.txtproInformation));
        // Seat 2's ready mark and the owner's start button must both be visible before the round
        // is started.
        assertTrue(shown(table.readyIcons[2]) && shown(table.startButton));
        // Screens.assertWhole must report 1 for the own VIP rating bar.
        assertEquals(1, Screens.assertWhole(table.playerLayouts[0].findViewById(R.id.ratingVipBar)));
        png("created");

        // Start: the banker draw shows a card on each seat, then clears.
        table.startButton.performClick();
        // The quotes make the match the JSON string "start", not any other line containing the
        // word.
        GameServers.awaitReceived(server, "\"start\"");
        // The banker draw is seen when seat 1's middle card shows the face of card id 18, polled
        // up to 300 × settle(20).
        for (int i = 0; i < 300 && image(table.cardViews[1][1]) != Card.fromId(18).getImageResId(); i++) {
            Screens.settle(20);
        }
        // One second of looper time later the draw still shows on seats 0 and 2; after another
        // second seat 1's card is hidden again.
        idle(1000);
        assertTrue(shown(table.cardViews[0][1]) && shown(table.cardViews[2][1]));
        png("banker-draw");
        idle(1000);
        assertFalse(shown(table.cardViews[1][1]));

        // The banker "an" named: three cards dealt to each seat, the bets' countdown ring, binh's bet.
        GameServers.awaitShown(table, "an cầm chương", true);
        GameServers.awaitShown(table, "Cược 2,000Xu", true);
        // Once the banker and binh's bet are announced, 2500 of looper time lets the deal finish:
        // the own third card face up, seat 2's back shown, the deck hidden.
        idle(2500);
        assertTrue(shown(table.cardViews[0][2]) && shown(table.cardBackViews[2]) && !shown(table.deckView));
        // The ring is found as the first child of progressBarRegion, not by id, and it must be a
        // visible CircularCountdownView.
        View ring = ((android.view.ViewGroup) table.findViewById(R.id.progressBarRegion)).getChildAt(0);
        assertTrue(ring instanceof CircularCountdownView && shown(ring));
        // Another seat's bet shows as a bare number, without the thousands comma used for money.
        assertEquals("2000", seat(2, R.id.tienCuoc));
        png("bets");

        // A typed bet below the stake or above the own money is refused; a quick bet of twice the
        // stake is made, then the own cards come.
        table.findViewById(R.id.btnDatCuoc).performClick();
        // The bet dialog is the latest dialog Robolectric recorded after btnDatCuoc.
        Dialog bet = ShadowDialog.getLatestDialog();
        // 500 is below the 1,000 stake and 100001 is above the own money, so each gives a toast
        // and the dialog stays open.
        typeBet(bet, "500");
        assertEquals("Mức cược thấp nhất là 1,000Xu", ShadowToast.getTextOfLatestToast());
        typeBet(bet, "100001");
        assertEquals("Bạn không đủ Xu để cược 100,001", ShadowToast.getTextOfLatestToast());
        assertTrue(bet.isShowing());
        png(bet, "bet-dialog");
        // quick2 is labelled with twice the stake; its click sends the bet at once, with M as a
        // plain number.
        assertEquals("2,000Xu", ((TextView) bet.findViewById(R.id.quick2)).getText().toString());
        bet.findViewById(R.id.quick2).performClick();
        assertEquals("{\"evt\":\"bet\",\"M\":2000}", GameServers.awaitReceived(server, "\"bet\""));
        // The own cards arrive after the bet; the peek button becoming enabled marks that, polled
        // up to 300 × settle(20).
        for (int i = 0; i < 300 && !table.peekButton.isEnabled(); i++) {
            Screens.settle(20);
        }
        assertTrue(table.flipButton.isEnabled());

        // "Nặn bài": one own card shown per press, three presses.
        int[] own = {1, 14, 23};
        // own holds the ids of the own cards in dealt order; each press turns the next card from
        // the left from its back to that card's face.
        for (int i = 0; i < 3; i++) {
            assertEquals(GameConfig.getCardBackResId(), image(table.cardViews[0][i]));
            table.peekButton.performClick();
            assertEquals(Card.fromId(own[i]).getImageResId(), image(table.cardViews[0][i]));
            // The button stays enabled after the first two presses and is disabled after the
            // third, when no card is left face down.
            assertEquals(i < 2, table.peekButton.isEnabled());
        }
        png("squeezed");

        // Flip: the flips and the finish show every hand with its points; the money changes.
        table.flipButton.performClick();
        // The flip sends an lb line, and the flip button must be disabled right after the click.
        GameServers.awaitReceived(server, "\"lb\"");
        assertFalse(table.flipButton.isEnabled());
        GameServers.awaitShown(table, "Kết thúc ván", true);
        assertEquals("4 điểm", table.resultMarkViews[0].getText().toString());
        assertEquals("7 điểm", table.resultMarkViews[1].getText().toString());
        assertEquals("9 điểm", table.resultMarkViews[2].getText().toString());
        // Seat 1's third card now shows its face, card id 30, instead of a back.
        assertEquals(Card.fromId(30).getImageResId(), image(table.cardViews[1][2]));
        assertTrue(shown(table.resultMarkViews[2]) && shown(table.cardViews[2][0]));
        png("results");
        // Each seat's points by its own seat, none over another's.
        assertEquals(3, Screens.assertWhole(table.resultMarkViews[0]) + Screens.assertWhole(table.resultMarkViews[1]) + Screens.assertWhole(table.resultMarkViews[2]));
        assertFalse(android.graphics.Rect.intersects(bounds(table.resultMarkViews[1]), bounds(table.resultMarkViews[2])));
        // After 4000 of looper time the marks are gone; 5000 more brings the table back to State0.
        idle(4000);
        assertFalse(shown(table.resultMarkViews[2]));

        // Back to waiting: the seats with their new money, no cards, the owner's start.
        idle(5000);
        assertEquals(GameState.State0, BacayTableManager.getInstance().getState());
        // The new money comes from the script's finish line: 99,000 for the own seat and 23,000
        // for seat 1.
        assertEquals("99,000", seat(0, R.id.txtproInformation));
        assertEquals("23,000", seat(1, R.id.txtproInformation));
        // Once the table is waiting again, seat 1 has no card and the game state label is hidden.
        assertFalse(shown(table.cardViews[1][0]) || shown(table.findViewById(R.id.gameState)));
        png("waiting");
    }

    @Test
    public void aWatchedTableSeatsThePlayerWhoGetsReadyAndLeaves() throws Exception {
        // The join is answered with vtable, a table whose ArrP lacks "me", so the client watches
        // while a round is on.
        join(joinedBy("{'evt':'vtable','data':{'N':'Bàn 7','M':500,'id':7,'R':1,'X':10,'L':50000,'ArrP':[" + AN
                + ",{'N':'binh','Url':'','AG':8000,'LQ':1,'VIP':0,'isStart':true,'IK':0}]}}"));
        // Viewed: the round goes on; the watcher sees the backs, the notice and the leave button only.
        assertEquals("Ván chơi đang diễn ra. Bạn sẽ tham gia khi ván chơi kết thúc.", ShadowToast.getTextOfLatestToast());
        // The watcher notice must show with only the leave button, no ready button, and seat 0
        // holds the first listed player.
        GameServers.awaitShown(table, "Bạn đang xem bàn chơi", true);
        assertTrue(shown(table.cardBackViews[1]) && shown(table.leaveButton) && !shown(table.readyButton));
        assertEquals("an", seat(0, R.id.txtproUserName));
        png("viewed");

        // Updated: the round is over and the player is seated, second; the ready countdown runs.
        send("{'evt':'stable','data':{'N':'Bàn 7','M':500,'id':7,'R':1,'X':10,'L':50000,'ArrP':[" + AN + "," + ME
                + ",{'N':'binh','Url':'','AG':8000,'LQ':1,'VIP':0,'isStart':true,'IK':0}]}}");
        // stable lists [an, me, binh]; seats are filled from the own entry onward and wrap round,
        // giving seat 0 me, seat 1 binh and seat 2 an.
        GameServers.awaitShown(table, "Bạn đang xem bàn chơi", false);
        assertEquals("me", seat(0, R.id.txtproUserName));
        assertEquals("binh", seat(1, R.id.txtproUserName));
        assertEquals("an", seat(2, R.id.txtproUserName));
        // Seated between rounds, the player gets the ready button and its countdown, not the
        // owner's start.
        assertTrue(shown(table.readyButton) && shown(table.countdownText) && !shown(table.startButton));
        assertTrue(Screens.texts(table).contains("Bàn 7 - Nhất ăn tất \ncược 500Xu"));
        png("updated");

        // New settings while the countdown runs: it starts again, and the ready still ends it.
        send("{'evt':'setting','data':{'M':1000,'R':1,'L':50000,'X':10}}");
        // The setting line rewrites the title with the new stake and the rule text.
        GameServers.awaitShown(table, "Bàn 7 - Mức cược mới: 1000 & Nhất ăn tất \ncược 1,000Xu", true);

        // Ready: the button and the countdown go, the own ready mark shows.
        table.readyButton.performClick();
        // Ready sends rtable with no data.
        assertEquals("{\"evt\":\"rtable\"}", GameServers.awaitReceived(server, "rtable"));
        // The own ready mark is polled for up to 100 × settle(20); the button and the countdown
        // must then be hidden, and 2000 of looper time later the countdown has still not come
        // back.
        for (int i = 0; i < 100 && !shown(table.readyIcons[0]); i++) {
            Screens.settle(20);
        }
        assertTrue(shown(table.readyIcons[0]) && !shown(table.readyButton) && !shown(table.countdownText));
        idle(2000);
        assertFalse(shown(table.countdownText));

        // A player joins and one leaves; the seats follow.
        send("{'evt':'jtable','data':{'N':'cuong','Url':'','AG':5000,'LQ':0,'VIP':0,'isStart':false,'IK':0}}");
        // cuong is appended, giving [an, me, binh, cuong], so counting from me he takes seat 2;
        // once binh leaves, [an, me, cuong] moves him to seat 1 and seat 3 is hidden.
        GameServers.awaitShown(table, "cuong", true);
        assertEquals("cuong", seat(2, R.id.txtproUserName));
        send("{'evt':'ltable','Name':'binh'}");
        GameServers.awaitShown(table, "binh", false);
        assertEquals("cuong", seat(1, R.id.txtproUserName));
        assertFalse(shown(table.playerLayouts[3]));
        png("joined-left");

        // Leave: the server's answer closes the table.
        table.leaveButton.performClick();
        // The closing brace in the match picks the own bare ltable, not a line that carries a
        // Name.
        assertEquals("{\"evt\":\"ltable\"}", GameServers.awaitReceived(server, "\"ltable\"}"));
        // Polls up to 100 × settle(20) until the activity reports that it is finishing.
        for (int i = 0; i < 100 && !table.isFinishing(); i++) {
            Screens.settle(20);
        }
        assertTrue(table.isFinishing());

        // The lobby is in front before the table is gone: the table's lines still reach its model.
        BaseActivity.setCurrent(lobby);
        // With the lobby current, these two lines must still reach BacayTableManager: an is
        // removed, and the setting clears the own ready flag.
        send("{'evt':'ltable','Name':'an'}");
        send("{'evt':'setting','data':{'M':500,'R':1,'L':50000,'X':10}}");
        // Polls while the own player is still ready, up to 100 × settle(20).
        for (int i = 0; i < 100 && BacayTableManager.getInstance().getCurrentPlayer().isReady(); i++) {
            Screens.settle(20);
        }
        assertEquals(-1, BacayTableManager.getInstance().indexOfPlayer("an"));
        assertFalse(BacayTableManager.getInstance().getCurrentPlayer().isReady());
    }

    @Test
    public void aSeatPopupKicksAndTheBorderBetsAreOfferedAndAnswered() throws Exception {
        // Uses the script unchanged; binh showing means all three seats are filled.
        join(script());
        GameServers.awaitShown(table, "binh", true);
        // The popup of "an": kick; the server takes "an" off.
        table.playerLayouts[1].performClick();
        // Clicking a seat opens a PlayerActionDialog showing that player's money with its action
        // buttons.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof PlayerActionDialog && popup.isShowing());
        assertEquals("20,000 Xu", ((TextView) popup.findViewById(R.id.action_money)).getText().toString());
        png(popup, "popup");
        popup.findViewById(R.id.action_kick).performClick();
        // Kick sends N with the chosen player's name; the script then removes an, and binh moves
        // to seat 1.
        assertEquals("{\"evt\":\"kick\",\"N\":\"an\"}", GameServers.awaitReceived(server, "kick"));
        GameServers.awaitShown(table, "an", false);
        assertEquals("binh", seat(1, R.id.txtproUserName));

        // A richer player cannot be kicked; a player gone meanwhile is told.
        send("{'evt':'jtable','data':{'N':'dai','Url':'','AG':500000,'LQ':0,'VIP':0,'isStart':false,'IK':0}}");
        // dai joins with 500000, more than the own money, so the kick is refused with a message
        // dialog.
        GameServers.awaitShown(table, "dai", true);
        table.playerLayouts[2].performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_kick).performClick();
        assertEquals("Bạn không thể kick dai", GameServers.dialogText());
        // A popup opened before dai leaves still acts on dai; its kick then gives only a toast
        // saying dai has left.
        table.playerLayouts[2].performClick();
        popup = ShadowDialog.getLatestDialog();
        send("{'evt':'ltable','Name':'dai'}");
        GameServers.awaitShown(table, "dai", false);
        popup.findViewById(R.id.action_kick).performClick();
        assertEquals("dai đã thoát ra khỏi phòng chơi", ShadowToast.getTextOfLatestToast());

        // A border bet offered to "binh" from the popup; the server says it is on, then that it is not.
        table.playerLayouts[1].performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_border_bet).performClick();
        // The popup's border bet offers 1000, the stake of this script's table, to the seat's
        // player as NN.
        assertEquals("{\"evt\":\"pb\",\"NN\":\"binh\",\"M\":1000}", GameServers.awaitReceived(server, "\"pb\""));
        GameServers.awaitShown(table, "Đánh biên giới với binh 1,000Xu", true);
        // The chat log writes the amount with AG, while the notice uses Xu.
        assertTrue(table.chatContent.getText().toString().contains("Đánh biên giới với binh 1,000 AG"));
        // An fb line whose 'Đồng ý' is false shows that one of the two lacks the money.
        send("{'evt':'fb','data':{'N':'me','NN':'binh','M':1000,'Đồng ý':false}}");
        GameServers.awaitShown(table, "bạn hoặc binh không đủ Xu để đánh biên giới", true);

        // "binh" offers a border bet: accepted, then declined.
        send("{'evt':'pb','data':{'N':'binh','NN':'me','M':2000}}");
        // An incoming pb shows a question dialog; its positive button answers with fb naming the
        // offerer and the amount.
        GameServers.awaitShown(table, "binh đề nghị cược biên giới 2,000Xu", true);
        png(ShadowDialog.getLatestDialog(), "border-offer");
        ShadowDialog.getLatestDialog().findViewById(R.id.message_positive).performClick();
        assertEquals("{\"evt\":\"fb\",\"N\":\"binh\",\"M\":2000}", GameServers.awaitReceived(server, "\"fb\""));
        send("{'evt':'pb','data':{'N':'binh','NN':'me','M':3000}}");
        GameServers.awaitShown(table, "binh đề nghị cược biên giới 3,000Xu", true);
        // The second offer is declined with the negative button: the dialog closes and no second
        // fb is sent, which the count of 1 over all received lines checks.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.message_negative).performClick();
        assertFalse(offer.isShowing());
        Screens.settle(200);
        int fb = 0;
        for (String line : server.received) {
            fb += line.contains("\"fb\"") ? 1 : 0;
        }
        assertEquals(1, fb);

        // Kicked by the owner: the table closes.
        send("{'evt':'ltable','Name':'me'}");
        // An ltable naming the own player closes the table here; polls up to 100 × settle(20) for
        // isFinishing.
        for (int i = 0; i < 100 && !table.isFinishing(); i++) {
            Screens.settle(20);
        }
        assertTrue(table.isFinishing());
    }

    @Test
    public void theTableTalksInvitesAndIsSetUpByItsOwner() throws Exception {
        join(script());
        // Uses the script unchanged; binh showing means all three seats are filled.
        GameServers.awaitShown(table, "binh", true);
        // Chat: the own line comes back over the own seat and in the log.
        table.findViewById(R.id.btnShowMsg).performClick();
        ((EditText) table.findViewById(R.id.inputmsg_new)).setText("Chào cả bàn");
        // The sent line comes back from the server and shows in the own seat's bubble,
        // chatViews[0], and in the log after the name in brackets.
        table.findViewById(R.id.btn_send_gui).performClick();
        GameServers.awaitShown(table, "Chào cả bàn", true);
        assertTrue(shown(table.chatViews[0]) && table.chatContent.getText().toString().contains("[me]: Chào cả bàn"));
        table.findViewById(R.id.close_chat).performClick();

        // Emoticons: each shows its own animation on its target's seat, then goes.
        send("{'evt':'chattable','Name':'an','Data':'','T':'em07','NName':'binh'}");
        // em07 from an to binh plays on the target's seat, seat 2 here, as the background of that
        // seat's emoticon view.
        ImageView emoticon = (ImageView) table.playerLayouts[2].findViewById(R.id.emoticon);
        for (int i = 0; i < 100 && !shown(emoticon); i++) {
            Screens.settle(20);
        }
        assertEquals(R.drawable.emo_laugh, shadowOf(emoticon.getBackground()).getCreatedFromResId());
        // The log line names both the sender and the target.
        assertTrue(table.chatContent.getText().toString().contains("an gửi binh"));
        // em03 aimed at me plays on seat 0 with a drawable of its own.
        send("{'evt':'chattable','Name':'binh','Data':'','T':'em03','NName':'me'}");
        ImageView own = (ImageView) table.playerLayouts[0].findViewById(R.id.emoticon);
        for (int i = 0; i < 100 && !shown(own); i++) {
            Screens.settle(20);
        }
        assertEquals(R.drawable.emo_3, shadowOf(own.getBackground()).getCreatedFromResId());
        png("chat");
        // 4000 of looper time hides both emoticons.
        idle(4000);
        assertFalse(shown(emoticon) || shown(own));

        // The invite list.
        table.findViewById(R.id.invitePlayer).performClick();
        // linvite carries no data; the list dialog appears only after the server answers, polled
        // up to 100 × settle(20).
        assertEquals("{\"evt\":\"linvite\"}", GameServers.awaitReceived(server, "linvite"));
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof PlayerListDialog); i++) {
            Screens.settle(20);
        }
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof PlayerListDialog && invite.isShowing());
        png(invite, "invite");
        invite.dismiss();

        // The settings screen, with the table settings for the owner between rounds.
        table.findViewById(R.id.btnSetting).performClick();
        // btnSetting starts YanivPreferencesScreen with canLogout and setting_visible both true
        // for the owner between rounds.
        Intent settings = Screens.nextStarted(3000);
        assertEquals(YanivPreferencesScreen.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("canLogout", false) && settings.getBooleanExtra("setting_visible", false));
        YanivPreferencesScreen screen = (YanivPreferencesScreen) Screens.open(settings);
        Screens.settle(200);
        Screens.png(screen, "target/bacay-settings.png");
        // settingTable goes through SettingTableClickListener, which messages the current
        // BaseActivity's handler; the table answers with a BetDialog.
        screen.findViewById(R.id.settingTable).performClick();
        Screens.settle(100);
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue(setup instanceof BetDialog && setup.isShowing());
        ((EditText) setup.findViewById(R.id.bet_input)).setText("2000");
        ((android.widget.RadioButton) setup.findViewById(R.id.rule_one)).setChecked(true);
        png(setup, "table-settings");
        Screens.assertWhole(setup.getWindow().getDecorView());
        setup.findViewById(R.id.bet_ok).performClick();
        // OK sends the typed stake and the chosen rule as numbers, M before R.
        assertEquals("{\"evt\":\"setting\",\"M\":2000,\"R\":1}", GameServers.awaitReceived(server, "\"setting\""));
        GameServers.awaitShown(table, "Bàn " + table.tableId + " - Mức cược mới: 2000 & Nhất ăn tất \ncược 2,000Xu", true);
        assertTrue(table.chatContent.getText().toString().contains("luật chơi: Mức cược mới: 2000 & Nhất ăn tất, mức cược: 2,000"));
        // After the new settings, seat 1's ready mark and the start button are both hidden.
        assertFalse(shown(table.readyIcons[1]) || shown(table.startButton));
        png("set-up");
    }

    @Test
    public void aDealFinishesOnTheRightSeatsAndTooLittleMoneyPutsThePlayerOff() throws Exception {
        // The join is answered with a stable line in which me is marked ready, so the round can
        // begin with the next server line.
        join(joinedBy("{'evt':'stable','data':{'N':'Bàn 9','M':1000,'id':9,'R':1,'X':10,'L':50000,'ArrP':[" + AN + ","
                + ME.replace("false", "true") + ",{'N':'binh','Url':'','AG':8000,'LQ':1,'VIP':0,'isStart':true,'IK':0}]}}"));
        GameServers.awaitShown(table, "binh", true);
        // The cards dealt to each seat: the own ones to look at, the others' backs; the countdown ring.
        send("{'evt':'lc','data':'[3,4,5]'}");
        // The lc line deals [3,4,5] as the own cards; the leave button hiding marks the start of
        // the round, polled up to 100 × settle(20).
        for (int i = 0; i < 100 && shown(table.leaveButton); i++) {
            Screens.settle(20);
        }
        // 1000 of looper time shows the own third card and the backs of seats 1 and 2, with peek
        // and flip usable; 1500 more brings the ring and hides the deck.
        idle(1000);
        assertTrue(shown(table.cardViews[0][2]) && shown(table.cardBackViews[1]) && shown(table.cardBackViews[2]));
        assertTrue(table.peekButton.isEnabled() && table.flipButton.isEnabled());
        idle(1500);
        View ring = ((android.view.ViewGroup) table.findViewById(R.id.progressBarRegion)).getChildAt(0);
        assertTrue(ring instanceof CircularCountdownView && shown(ring) && !shown(table.deckView));
        png("dealt");

        // A bet typed within the stake and the own money is made.
        send("{'evt':'cn','data':'an'}");
        GameServers.awaitShown(table, "an cầm chương", true);
        // After the cn line names the banker, 2500 of looper time passes before the bet dialog
        // opens.
        idle(2500);
        table.findViewById(R.id.btnDatCuoc).performClick();
        // 1500 lies between the 1,000 stake and the own money, so it is sent as typed and the
        // dialog closes.
        typeBet(ShadowDialog.getLatestDialog(), "1500");
        assertEquals("{\"evt\":\"bet\",\"M\":1500}", GameServers.awaitReceived(server, "\"bet\""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 300 && !table.peekButton.isEnabled(); i++) {
            Screens.settle(20);
        }

        // A player joins during the round; the round's results land on the seats shown.
        send("{'evt':'jtable','data':{'N':'cuong','Url':'','AG':5000,'LQ':0,'VIP':0,'isStart':false,'IK':0}}");
        // finish lists an, me and binh; cuong, who joined during the round, has no entry.
        send("{'evt':'finish','data':[{'N':'an','M':1000,'AG':21000,'ArrCard':[5,6,30]},"
                + "{'N':'me','M':-1500,'AG':98500,'ArrCard':[3,4,5]},{'N':'binh','M':500,'AG':8500,'ArrCard':[2,11,20]}]}");
        GameServers.awaitShown(table, "Kết thúc ván", true);
        // [an, me, binh, cuong] counted from me gives binh seat 1, an seat 2 and cuong seat 3, so
        // each mark lands by its owner and seat 3 gets none.
        assertEquals("an", seat(2, R.id.txtproUserName));
        assertEquals("7 điểm", table.resultMarkViews[2].getText().toString());
        assertEquals("5 điểm", table.resultMarkViews[0].getText().toString());
        assertEquals("9 điểm", table.resultMarkViews[1].getText().toString());
        assertFalse(shown(table.resultMarkViews[3]));
        png("late-join-results");

        // Put off the table for too little money: the notice, whose OK closes the table.
        send("{'evt':'ltable','Name':'me'}");
        // Here the ltable for me first shows a notice dialog; its positive button finishes the
        // table at once.
        GameServers.awaitShown(table, "Bạn bị đẩy ra khỏi phòng không còn đủ Xu chơi tiếp", true);
        png(ShadowDialog.getLatestDialog(), "kicked");
        ShadowDialog.getLatestDialog().findViewById(R.id.message_positive).performClick();
        assertTrue(table.isFinishing());
    }
}
