/*
 * Drives the fun52 lobby through Robolectric against a scripted game server, starting each test
 * from a login and a click on a game's name in the menu. Every test reads the script, opens the
 * lobby and waits until the table list has rows. It then checks both directions: the exact JSON
 * the client sends is awaited on the server, and what the server sends back is awaited on screen.
 * The helpers and tests share static state held in LQ, User and GameKeys. The @After method resets
 * the channel fields, and screenshots are written under target/.
 */
package com.welvovex.ui.fun52;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.activity.GameScreens;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.LQ;
import com.brilalia.logic.User;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

/** The fun52 lobby, each job from the login on, against the stand-in game server (stubs/scripts/lobby52.txt). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lobby52FunTest {

    @After
    public void oneChannel() {
        // LQ holds the channel list, the switch target and the VIP flag in static fields that the
        // channel-switch test sets, so they are cleared after every test to keep later tests on a
        // single channel.
        LQ.channels = null;
        LQ.channelSwitch = null;
        LQ.inVipChannel = false;
    }

    static GameServer serveScript() throws Exception {
        // The script path is relative to the working directory, so a missing file fails the test
        // with an exception before any server starts.
        return GameServers.serve(Files.readAllLines(Paths.get("stubs/scripts/lobby52.txt"), StandardCharsets.UTF_8).toArray(new String[0]));
    }

    /** Logs in as "me", presses the game on the menu and gives the lobby once a room's tables show. */
    static Lobby52Fun openLobby(String game) throws Exception {
        Activity menu = GameServers.logIn("me");
        GameServers.clickText(menu, game);
        // Waits up to 5000 ms for the next started activity and checks that it is the lobby, so a
        // wrong screen fails here rather than at the cast below.
        Intent next = Screens.nextStarted(5000);
        assertEquals(Lobby52Fun.class.getName(), next.getComponent().getClassName());
        Lobby52Fun lobby = (Lobby52Fun) Screens.open(next);
        awaitTables(lobby);
        return lobby;
    }

    /**
     * Polls in 50 ms steps for up to 10 seconds until the table list has an adapter with at least
     * one row; a timeout does not fail here, only the later assertions on the list do.
     */
    static ListView awaitTables(Lobby52Fun lobby) {
        ListView tables = (ListView) lobby.findViewById(R.id.lobby_gridTable);
        long end = System.currentTimeMillis() + 10000;
        while ((tables.getAdapter() == null || tables.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        // The extra 400 ms lets the rows be laid out, because callers read children through
        // getChildAt, which returns null for rows not yet attached.
        Screens.settle(400);
        return tables;
    }

    static String received(GameServer server, String evt) {
        // Waits for a received line containing "evt":"<evt>" and returns the whole line, so
        // callers can compare the exact JSON, key order included.
        return GameServers.awaitReceived(server, "\"evt\":\"" + evt + "\"");
    }

    /** The screen was opened, or a table screen not in the build was told of; a Ba Cây table opens once the server sends it (BacayTableTest). */
    static void assertOpened(String screen) {
        // May be null when nothing starts within 1000 ms.
        Intent next = Screens.nextStarted(1000);
        // For a game id registered in RECEIVERS, no screen may start yet, because the table opens
        // only when the server sends it.
        if (GameScreens.RECEIVERS.containsKey(GameKeys.gameId)) {
            assertEquals(null, next);
        } else if (next == null && GameScreens.find(screen) == null) {
            assertEquals("Bàn chơi này chưa có", ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(screen, next.getComponent().getClassName());
        }
    }

    @Test
    public void theBusiestRoomIsEnteredItsTablesListedAndOneJoined() throws Exception {
        try (GameServer server = serveScript()) {
            Lobby52Fun lobby = openLobby("Ba cây");
            // Entering the lobby selects the busiest room first, and the request carries gameid
            // 8002 for this game.
            assertEquals("{\"id\":2,\"gameid\":8002,\"evt\":\"selectR\"}", received(server, "selectR"));
            assertTrue(Screens.texts(lobby).containsAll(java.util.Arrays.asList("Ba cây", "Sơ cấp", "Trung cấp", "Cao cấp", "Đại gia", "Chém gió",
                    "Tên bàn", "Mã bàn", "Mức cược", "Số người", "me", "100,000", "Vào bàn", "Tạo bàn", "Chơi ngay")));
            ListView tables = (ListView) lobby.findViewById(R.id.lobby_gridTable);
            // The script yields five tables; the first row shows a stake of 5,000 and a full 9/9,
            // and its code column matches the id that the client stored in User's tables array.
            assertEquals(5, tables.getAdapter().getCount());
            View row = tables.getChildAt(0);
            assertEquals("5,000", ((TextView) row.findViewById(R.id.table_bet)).getText().toString());
            assertEquals("9/9", ((TextView) row.findViewById(R.id.table_players)).getText().toString());
            assertEquals(String.valueOf(User.getInstance().tables[0].id), ((TextView) row.findViewById(R.id.table_code)).getText().toString());
            Screens.png(lobby, "target/lobby52.png");

            int table = User.getInstance().tables[4].id;
            // Clicking the fifth row at position 4 must send jtable with exactly that table's id.
            tables.performItemClick(tables.getChildAt(4), 4, 4);
            assertEquals("{\"evt\":\"jtable\",\"id\":" + table + "}", received(server, "jtable"));
            assertOpened(GameScreens.TABLES.get(8002));
        }
    }

    /** Writes what a dialog shows to a PNG file. */
    static void png(Dialog dialog, String file) throws Exception {
        // Settles 200 ms so the dialog is drawn, then captures its window's decor view, because a
        // Dialog is not itself a View.
        Screens.settle(200);
        Screens.png(dialog.getWindow().getDecorView(), file);
    }

    @Test
    public void eachGameCreatesATableWithItsOwnOptions() throws Exception {
        // Each entry holds the menu label, the expected title of the creation screen and the MaxP
        // expected in ctable; Tiến lên and Liêng show the bare title "Tạo bàn".
        String[][] games = {{"Ba cây", "Tạo bàn Ba cây", "8"}, {"Xì tố", "Tạo bàn Xì tố", "3"}, {"Chắn", "Tạo bàn Chắn", "3"},
            {"Tiến lên", "Tạo bàn", "3"}, {"Phỏm", "Tạo bàn Phỏm", "3"}, {"Liêng", "Tạo bàn", "8"}};
        try (GameServer server = serveScript()) {
            Activity menu = GameServers.logIn("me");
            // The same menu activity serves every round, and each round leaves its lobby through
            // the back button so the next click starts a fresh one.
            for (String[] game : games) {
                GameServers.clickText(menu, game[0]);
                Lobby52Fun lobby = (Lobby52Fun) Screens.open(Screens.nextStarted(5000));
                awaitTables(lobby);
                GameServers.clickText(lobby, "Tạo bàn");
                Intent next = Screens.nextStarted(1000);
                assertEquals("com.welvovex.game.CreateTableOption", next.getComponent().getClassName());
                Activity option = Screens.open(next);
                assertEquals(game[1], ((TextView) option.findViewById(R.id.title)).getText().toString());
                // The room's stakes; 100,000 covers 5,000 and 10,000 ten times, the first of them preset.
                android.widget.RadioGroup first = (android.widget.RadioGroup) option.findViewById(R.id.radioGroup1);
                android.widget.RadioGroup second = (android.widget.RadioGroup) option.findViewById(R.id.radioGroup2);
                assertEquals("5,000 Xu", ((TextView) first.getChildAt(0)).getText().toString());
                assertTrue(((android.widget.RadioButton) first.getChildAt(0)).isChecked());
                // With a balance of 100,000, the first button of the second stake group stays
                // disabled.
                assertFalse(second.getChildAt(0).isEnabled());
                Screens.png(option, "target/create-" + GameKeys.gameId + ".png");
                // Choosing the second stake is what makes M equal 10000 in the ctable request.
                first.getChildAt(1).performClick();
                ((android.widget.Spinner) option.findViewById(R.id.spinner1)).setSelection(1);
                String rule = "";
                // GameKeys.gameId was set by entering the lobby; game 8002 adds a game type and a
                // checkbox that together give R 3, game 8003 a spinner choice that gives R 2, and
                // the other games send no R.
                if (GameKeys.gameId == 8002) {
                    option.findViewById(R.id.rgametype2).performClick();
                    option.findViewById(R.id.cbDanhnuoc).performClick();
                    rule = ",\"R\":3";
                } else if (GameKeys.gameId == 8003) {
                    ((android.widget.Spinner) option.findViewById(R.id.spinner0)).setSelection(1);
                    rule = ",\"R\":2";
                }
                // Every round sends a ctable, so the list is cleared to keep received from
                // matching the previous game's request.
                server.received.clear();
                option.findViewById(R.id.btnOKCreateTable).performClick();
                assertEquals("{\"evt\":\"ctable\",\"M\":10000,\"MaxP\":" + game[2] + ",\"V\":0" + rule + "}", received(server, "ctable"));
                assertTrue(option.isFinishing());
                // Games with no entry in TABLES fall back to GameActivity.
                assertOpened(GameScreens.TABLES.containsKey(GameKeys.gameId) ? GameScreens.TABLES.get(GameKeys.gameId) : "com.welvovex.game.GameActivity");
                lobby.findViewById(R.id.lobby_back).performClick();
                assertTrue(lobby.isFinishing());
            }
            // Built again with no stake known (as after the app's process was gone): no stake to choose.
            GameKeys.tableOptions.clear();
            // Opened directly by class name with the menu as context, after tableOptions was
            // emptied.
            Activity again = Screens.open(new Intent().setClassName(menu, "com.welvovex.game.CreateTableOption"));
            assertEquals(0, ((android.widget.RadioGroup) again.findViewById(R.id.radioGroup1)).getChildCount());
        }
    }

    @Test
    public void aTableIsJoinedByItsIdAndATextThatIsNoIdIsRefused() throws Exception {
        try (GameServer server = serveScript()) {
            Lobby52Fun lobby = openLobby("Liêng");
            GameServers.clickText(lobby, "Vào bàn");
            Dialog prompt = ShadowDialog.getLatestDialog();
            EditText id = (EditText) prompt.findViewById(R.id.table_id);
            png(prompt, "target/lobby52-table-id.png");
            // "12a" is not all digits, so pressing Enter shows the invalid-id toast and leaves the
            // prompt open.
            id.setText("12a");
            id.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertEquals("Mã bàn không hợp lệ", ShadowToast.getTextOfLatestToast());
            assertTrue(prompt.isShowing());
            id.setText("4321");
            // A numeric id closes the prompt and is sent in jtable as a number, not as a string.
            id.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertFalse(prompt.isShowing());
            assertEquals("{\"evt\":\"jtable\",\"id\":4321}", received(server, "jtable"));
            assertOpened(GameScreens.TABLES.get(8010));
        }
    }

    @Test
    public void quickJoinTakesTheDearestTableTheMoneyCoversTenTimes() throws Exception {
        try (GameServer server = serveScript()) {
            Lobby52Fun lobby = openLobby("Tiến lên");
            GameServers.clickText(lobby, "Chơi ngay");
            // The stakes 5,000 5,000 10,000 10,000 20,000; 100,000 covers 10,000 ten times.
            assertEquals("{\"evt\":\"jtable\",\"id\":" + User.getInstance().tables[3].id + "}", received(server, "jtable"));
            assertOpened("com.welvovex.game.GameActivity");
        }
    }

    @Test
    public void tooLittleMoneyAsksToTopUp() throws Exception {
        try (GameServer server = serveScript()) {
            Lobby52Fun lobby = openLobby("Phỏm");
            // 40,000 (no table's stake, which the list shows) covers no stake of the room ten times: the creation does not open.
            server.send("{\"evt\":\"uag\",\"ag\":40000,\"lq\":0,\"vip\":0}");
            // Waiting for 40,000 on screen makes sure the balance was applied before the click.
            GameServers.awaitShown(lobby, "40,000", true);
            GameServers.clickText(lobby, "Tạo bàn");
            assertEquals(null, Screens.nextStarted(500));
            server.send("{\"evt\":\"uag\",\"ag\":900,\"lq\":0,\"vip\":0}");
            GameServers.awaitShown(lobby, "900", true);
            GameServers.clickText(lobby, "Tạo bàn");
            // With 900, the click shows the check-balance dialog instead of doing nothing.
            assertEquals(lobby.getString(R.string.c3_lobby_checkAG), GameServers.dialogText());
            Dialog prompt = ShadowDialog.getLatestDialog();
            png(prompt, "target/lobby52-money.png");
            assertEquals("Nạp tiền", ((Button) prompt.findViewById(R.id.message_negative)).getText().toString());
            // The negative button tops up: it closes the dialog and starts the SPECIAL screen with
            // appcode 16.
            prompt.findViewById(R.id.message_negative).performClick();
            assertFalse(prompt.isShowing());
            Intent next = Screens.nextStarted(1000);
            assertEquals(GameScreens.SPECIAL, next.getComponent().getClassName());
            assertEquals(16, next.getIntExtra("appcode", 0));
            // Settles, then checks that no join or creation request was sent at any point in this
            // test.
            Screens.settle(300);
            for (String line : server.received) {
                assertFalse(line, line.contains("jtable") || line.contains("ctable"));
            }
        }
    }

    @Test
    public void eachChannelOfTheChatSendsAndShowsWhatComesBack() throws Exception {
        try (GameServer server = serveScript()) {
            Lobby52Fun lobby = openLobby("Ba cây");
            GameServers.clickText(lobby, "Chém gió");
            // The chat panel replaces the table grid, which is made INVISIBLE rather than GONE.
            assertEquals(View.VISIBLE, lobby.findViewById(R.id.chatPanel).getVisibility());
            assertEquals(View.INVISIBLE, lobby.findViewById(R.id.lobby_gridTable).getVisibility());
            String[] tabs = {"Thế giới", "Game", "Chat riêng"};
            // The T value sent for each tab, in the same order as tabs.
            int[] types = {1, 2, 4};
            for (int i = 0; i < tabs.length; i++) {
                GameServers.clickText(lobby, tabs[i]);
                assertEquals(tabs[i], ((TextView) lobby.findViewById(R.id.tvchattype)).getText().toString());
                lobby.chatEditText.setText("chào " + i);
                lobby.findViewById(R.id.btnSendChat).performClick();
                // Sending clears the input field.
                assertEquals("", lobby.chatEditText.getText().toString());
                assertEquals("{\"evt\":\"chat\",\"T\":" + types[i] + ",\"Data\":\"chào " + i + "\"}", GameServers.awaitReceived(server, "chào " + i));
                // The script answers every message as tuan, and the client shows it as "sender:
                // text", while the player's own message is shown locally as "me: ...".
                GameServers.awaitShown(lobby, "tuan: tuan trả lời: chào " + i, true);
                assertTrue(Screens.texts(lobby).contains("me: chào " + i));
            }
            // Event 12 carries a private message as #-separated fields; it is shown with the last
            // field as the sender and the middle field as the text.
            server.send("{\"evt\":\"12\",\"T\":\"5\",\"data\":\"me#hẹn bàn 5#lan\"}");
            GameServers.awaitShown(lobby, "lan: hẹn bàn 5", true);
            Screens.png(lobby, "target/lobby52-chat.png");

            GameServers.clickText(lobby, "Thế giới");
            GameServers.awaitShown(lobby, "me: chào 0", true);
            // The world tab lists only its own messages, so the message sent on the Game tab is
            // left out.
            assertFalse(Screens.texts(lobby).contains("me: chào 1"));
            GameServers.clickText(lobby, "Tất cả");
            ListView chat = (ListView) lobby.findViewById(R.id.list_chat);
            // Worked: three messages sent, three replies and one private message give the 7 rows
            // of the all tab.
            assertEquals(7, chat.getAdapter().getCount());
            lobby.chatEditText.setText("cho tất cả");
            // Enter on ACTION_UP sends as well, and the all tab sends T 0.
            lobby.chatEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertEquals("{\"evt\":\"chat\",\"T\":0,\"Data\":\"cho tất cả\"}", GameServers.awaitReceived(server, "cho tất cả"));

            GameServers.clickText(lobby, "Sơ cấp");
            // Choosing a room hides the chat and brings the tables back.
            assertEquals(View.INVISIBLE, lobby.findViewById(R.id.chatPanel).getVisibility());
            awaitTables(lobby);
            assertTrue(Screens.texts(lobby).contains("Chơi ngay"));
        }
    }

    @Test
    public void theChannelSwitchLogsInOnTheOtherChannelAndShowsItsRooms() throws Exception {
        try (GameServer normal = serveScript(); GameServer vip = GameServer.start(0, null)) {
            // Channels are host:port strings, and the switch target is the second server, which
            // has no script.
            LQ.channels = new String[] {"127.0.0.1:" + normal.port(), "127.0.0.1:" + vip.port()};
            LQ.channelSwitch = LQ.channels[1];
            Lobby52Fun lobby = openLobby("Chắn");
            ImageView icon = (ImageView) lobby.findViewById(R.id.pchanel);
            // While on the normal channel, the icon offers the VIP channel.
            assertEquals(R.drawable.pvip_52fun, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
            icon.performClick();
            assertTrue(LQ.inVipChannel);
            // The switch logs in again on the other server with the same credentials, and then
            // asks that server for its rooms.
            assertEquals("{\"evt\":\"login\",\"U\":\"me\",\"P\":\"secret\"}", received(vip, "login"));
            received(vip, "getLR");
            GameServers.awaitShown(lobby, "VIP", true);
            // The stand-in's own three rooms: the button after them is the chat's.
            assertEquals("Chém gió", ((Button) lobby.findViewById(R.id.lobby_r4)).getText().toString());
            assertEquals(View.VISIBLE, lobby.findViewById(R.id.lobby_r4).getVisibility());
            // On the VIP channel, the icon offers the normal channel.
            assertEquals(R.drawable.pthuong_52fun, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
            awaitTables(lobby);
            Screens.png(lobby, "target/lobby52-vip.png");

            // With a balance of 500, quick join on the VIP channel asks to go to the public
            // channel.
            User.getInstance().setAg(500);
            GameServers.clickText(lobby, "Chơi ngay");
            assertEquals(lobby.getString(R.string.c3_lobby_publicChannel), GameServers.dialogText());
            // Cleared so the login checked next is the new one, not the one sent when the lobby
            // first opened.
            normal.received.clear();
            ShadowDialog.getLatestDialog().findViewById(R.id.message_positive).performClick();
            assertFalse(LQ.inVipChannel);
            assertEquals("{\"evt\":\"login\",\"U\":\"me\",\"P\":\"secret\"}", received(normal, "login"));
            GameServers.awaitShown(lobby, "Đại gia", true);
            // Back on the normal channel, its rooms show again and the icon offers VIP once more.
            assertEquals(R.drawable.pvip_52fun, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theServersUpdatesShowInThePlayersInfo() throws Exception {
        try (GameServer server = serveScript()) {
            Lobby52Fun lobby = openLobby("Sâm");
            // The unread-mail badge starts hidden.
            assertEquals(View.INVISIBLE, lobby.findViewById(R.id.mail_unread_count).getVisibility());
            // uag updates the balance and the VIP level, shown as "250,000" and "VIP 3".
            server.send("{\"evt\":\"uag\",\"ag\":250000,\"lq\":10,\"vip\":3}");
            GameServers.awaitShown(lobby, "250,000", true);
            assertTrue(Screens.texts(lobby).contains("VIP 3"));
            String record = "{\"Userid\":7,\"Username\":\"me2\",\"AG\":260000,\"LQ\":0,\"VIP\":4,\"G\":0,\"CE\":0,\"CMsg\":5,\"TPromot\":0,\"AGVay\":0,"
                    + "\"X\":0,\"Pass\":0,\"PD\":0,\"A\":0,\"M\":\"\",\"Tinyurl\":\"\",\"UsernameLQ\":\"\",\"OD\":0,\"O\":0}";
            // The record is sent as a quoted JSON string inside data, and CMsg 5 in it becomes the
            // unread count, which makes the badge visible.
            server.send("{\"evt\":\"0\",\"data\":" + org.json.JSONObject.quote(record) + "}");
            // The screen shows the player again 100 ms after each event.
            for (int i = 0; i < 100 && !Screens.texts(lobby).contains("me2"); i++) {
                // Up to 100 rounds of 100 ms on the main looper give the delayed refresh about ten
                // seconds of looper time to show the new name.
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Screens.settle(50);
            }
            assertTrue(Screens.texts(lobby).containsAll(java.util.Arrays.asList("260,000", "VIP 4", "5")));
            assertEquals(View.VISIBLE, lobby.findViewById(R.id.mail_unread_count).getVisibility());
            Screens.png(lobby, "target/lobby52-refresh.png");

            lobby.findViewById(R.id.lobby_setting).performClick();
            assertOpened("com.welvovex.ui.langquat.YanivPreferencesScreen");
            // The mail button opens the SPECIAL screen with appcode 22.
            lobby.findViewById(R.id.lobby_mail).performClick();
            Intent mail = Screens.nextStarted(1000);
            assertEquals(GameScreens.SPECIAL, mail.getComponent().getClassName());
            assertEquals(22, mail.getIntExtra("appcode", 0));
        }
    }
}
