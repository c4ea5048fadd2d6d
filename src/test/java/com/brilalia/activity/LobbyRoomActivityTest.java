/*
 * Robolectric tests of LobbyRoomActivity against a GameServer from GameServers.serve. Each test
 * logs in through openLobby, acts on the room list or pushes server lines, and checks both the
 * screen and the JSON lines the client sent. GameConfig.gameType is static and shared by every
 * test, so it is forced to langquat before each test and restored afterwards. BacayTableTest also
 * uses openLobby to reach a table, and each server sits in a try-with-resources block so it closes
 * even when an assertion fails.
 */
package com.brilalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brilalia.test.GameServers.awaitShown;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.logic.User;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyRoomActivityTest {
    private final GameType flavour = GameConfig.gameType;

    /** LobbyRoomActivity is the lobby of the flavours other than fun52. */
    @Before
    public void notFun52() {
        GameConfig.gameType = GameType.langquat;
    }

    @After
    public void flavourBack() {
        GameConfig.gameType = flavour;
    }


    /** Logs in, presses the game's button on the menu and gives the lobby once its rooms show. */
    public static LobbyRoomActivity openLobby(String name, String game) throws Exception {
        // game is the menu label handed to GameServers.clickText, such as "Ba cây".
        Activity menu = GameServers.logIn(name);
        GameServers.clickText(menu, game);
        // The menu must start LobbyRoomActivity within 5000; Screens.open then creates the
        // activity from that intent.
        Intent next = Screens.nextStarted(5000);
        assertEquals(LobbyRoomActivity.class.getName(), next.getComponent().getClassName());
        LobbyRoomActivity lobby = (LobbyRoomActivity) Screens.open(next);
        LinearLayout rooms = (LinearLayout) lobby.findViewById(R.id.lobby_rooms);
        // Rooms come from the server, so the loop polls for a first child for up to 10 seconds; a
        // lobby with no rooms is still returned, and the caller's next step then fails.
        long end = System.currentTimeMillis() + 10000;
        while (rooms.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        return lobby;
    }

    @Test
    public void aRoomOfTheLobbyListsItsTablesAndATableIsJoined() throws Exception {
        try (GameServer server = GameServers.serve()) {
            LobbyRoomActivity lobby = openLobby("lan", "Ba cây");
            // Choosing "Ba cây" must set the static GameKeys.gameId to 8002, the id that selectR
            // then carries.
            assertEquals(8002, GameKeys.gameId);
            // The first room's row text must match exactly, line breaks included.
            assertTrue(Screens.texts(lobby).contains("Sơ cấp\n100 - 1,000\n0 người"));
            ((LinearLayout) lobby.findViewById(R.id.lobby_rooms)).getChildAt(0).performClick();
            // The first room sends selectR with the game id and room id 1, compared as a whole
            // string, so the key order matters.
            assertEquals("{\"evt\":\"selectR\",\"gameid\":8002,\"id\":1}", GameServers.awaitReceived(server, "selectR"));
            ListView tables = (ListView) lobby.findViewById(R.id.lobby_tables);
            long end = System.currentTimeMillis() + 10000;
            // Tables come back from the server after selectR; the loop ends when the list has an
            // adapter or after 10 seconds, and settle(400) lets the rows fill.
            while (tables.getAdapter() == null && System.currentTimeMillis() < end) {
                Screens.settle(50);
            }
            Screens.settle(400);
            // Six tables: the first row starts with stake 100, the sixth with 1,000, and each row
            // ends with its player count.
            assertEquals(6, tables.getAdapter().getCount());
            assertTrue(tables.getAdapter().getItem(0).toString().startsWith("V0 - 100 - X10"));
            assertTrue(tables.getAdapter().getItem(5).toString().startsWith("V0 - 1,000 - X10"));
            assertTrue(tables.getAdapter().getItem(0).toString().endsWith("9/9 người"));
            Screens.png(lobby, "target/lobby.png");
            // The id is read from User's table array before the click, so the check ties list
            // position 2 to tables[2].
            int table = User.getInstance().tables[2].id;
            tables.performItemClick(null, 2, 2);
            // The jtable line carries only the table id.
            assertEquals("{\"evt\":\"jtable\",\"id\":" + table + "}", GameServers.awaitReceived(server, "jtable"));
            // The Ba Cây table opens once the server has sent it (BacayTableTest).
            assertEquals(null, Screens.nextStarted(300));
        }
    }

    @Test
    public void tooLittleMoneyForARoomIsRefused() throws Exception {
        try (GameServer server = GameServers.serve()) {
            LobbyRoomActivity lobby = openLobby("lan", "Xóc đĩa");
            // Money is lowered after the lobby opens, below the 1,000 that the first room requires
            // according to the dialog text checked next.
            User.getInstance().setAg(500);
            ((LinearLayout) lobby.findViewById(R.id.lobby_rooms)).getChildAt(0).performClick();
            // GameServers.dialogText reads the message dialog that is shown; its negative button
            // offers the top-up instead of entry.
            assertEquals("Bạn cần có ít nhất 1,000 để vào phòng này", GameServers.dialogText());
            assertEquals("Nạp Gold", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.message_negative)).getText().toString());
            Screens.settle(100);
            Screens.png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/lobby-too-little.png");
            // The PNG is written before assertWhole, so the picture exists even if that check
            // fails.
            Screens.assertWhole(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // After a further wait, every line the server received is scanned: a refused room must
            // never send selectR.
            Screens.settle(300);
            for (String line : server.received) {
                assertFalse(line, line.contains("selectR"));
            }
        }
    }

    @Test
    public void theLobbyShowsTheDailyPrizeAndInvitationsOnlyWhenTheyAreOn() throws Exception {
        try (GameServer server = GameServers.serve()) {
            LobbyRoomActivity lobby = openLobby("mai", "Ba cây");
            // A dp line must start the DailyBonus activity within 5000.
            server.send("{\"evt\":\"dp\",\"AG\":2000}");
            assertEquals(com.brilalia.ui.dialogs.DailyBonus.class.getName(), Screens.nextStarted(5000).getComponent().getClassName());

            // With the static BaseActivity.inviteEnabled off, the ivp line that follows must
            // produce no invite dialog.
            BaseActivity.inviteEnabled = false;
            server.send("{\"evt\":\"ivp\",\"N\":\"tuan\",\"gameid\":8002,\"id\":5,\"M\":100}");
            // The salert line is sent after the invite and serves as a marker: once its text
            // shows, the invite before it has been handled, as long as lines are handled in order.
            server.send("{\"evt\":\"salert\",\"data\":\"sau lời mời\"}");
            awaitShown(lobby, "sau lời mời", true);
            // Every dialog shown so far is checked; a message starting with the inviter's name
            // would be the invite.
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(GameServers.dialogText(), shown.findViewById(R.id.message_text) != null
                        && ((android.widget.TextView) shown.findViewById(R.id.message_text)).getText().toString().startsWith("tuan"));
            }
            // Switched on again, the same ivp line must show the invite text built from N, id and
            // M; the flag is left on when the test ends.
            BaseActivity.inviteEnabled = true;
            server.send("{\"evt\":\"ivp\",\"N\":\"tuan\",\"gameid\":8002,\"id\":5,\"M\":100}");
            awaitShown(lobby, "tuan mời bạn vào bàn 5, mức cược 100", true);
            // Showing the invite must not put another activity in front of the lobby.
            assertEquals(lobby, BaseActivity.getCurrent());
        }
    }
}
