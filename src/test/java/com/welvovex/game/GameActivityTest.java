/*
 * Drives GameActivity's card tables by sending table events from a TableServer and reading back
 * the requests the table sends. The main looper is advanced by hand through run. Most tests set
 * GameKeys and open a table directly, then send a stable or ctable state listing the players. Two
 * tests instead go all the way from login through menu, lobby and room while the server plays a
 * script file. Seats are found by player name through the table's controller, and each test ends
 * by running the clock and then closing the server.
 */
package com.welvovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.nineoldandroids.view.ViewHelper;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;
import com.welvovex.ui.langquat.YanivPreferencesScreen;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The card tables of GameActivity, driven by table events from a stand-in server end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
    /**
     * Built with no script before each test; joinFromTheStart closes it and replaces it with one
     * that plays a script.
     */
    private TableServer server;
    private GameActivity table;

    @Before
    public void connect() throws Exception {
        server = new TableServer(null);
    }

    /**
     * nineoldandroids keeps its running animations in statics and counts on their next frame:
     * they must end within the test that started them.
     */
    @After
    public void endAnimations() throws Exception {
        // Running the clock first lets animations still pending from the test end before the
        // server closes.
        run(3000);
        server.close();
    }

    /** Opens the table of a game as the lobby does, and sends it its state: the host first, then the players. */
    GameActivity open(int gameId, String evt, String... names) throws Exception {
        open(gameId);
        StringBuilder players = new StringBuilder();
        for (String name : names) {
            // Commas go only between entries; names keep the order given, and that order decides
            // who hosts.
            players.append(players.length() > 0 ? "," : "").append(player(name));
        }
        // The tests use single-quoted JSON throughout. evt is stable here, except ctable in
        // theHostKicksByLongPress, where me is listed first.
        server.send("{'evt':'" + evt + "','data':{'N':'Bàn 7','M':1000,'id':7,'MaxP':9,'ArrP':[" + players + "]}}");
        // 700 ms lets the seats settle into place before any positions are read.
        run(700);
        return table;
    }

    private void open(int gameId) {
        // gameId, username and balance are set before the activity is built, so the table starts
        // from them.
        GameKeys.gameId = gameId;
        GameKeys.getInstance().setUsername("me");
        GameKeys.getInstance().setAg(50000);
        table = Screens.opened(Robolectric.buildActivity(GameActivity.class).setup()).get();
    }

    /** Waits (the server's script sleeps) until the table is in that state. */
    private void await(PlayerState state) {
        // Polls up to 100 times, each round giving 100 ms of real settle and 100 ms of looper
        // time. It never fails on a timeout; the assertions after it do. The final 1500 ms lets
        // whatever the new state started play out.
        for (int i = 0; i < 100 && table.getController().getPlayerState() != state; i++) {
            Screens.settle(100);
            run(100);
        }
        run(1500);
    }

    /** Writes what a window (a dialog's) shows to a PNG file. */
    private static void touch(CardImageView card, int action, float x) {
        // The event goes straight to the card's onTouch with zero times and a fixed y of 600,
        // bypassing the view's own dispatch.
        card.onTouch(card, MotionEvent.obtain(0, 0, action, x, 600, 0));
    }

    static String player(String name) {
        // Every player gets the same balance of 20000 and VIP 1.
        return "{'N':'" + name + "','AG':20000,'VIP':1}";
    }

    /** Lets the table's clock run: animations and delayed work. */
    static void run(long millis) {
        // The paused main looper runs only the work due within this span, so delayed posts and
        // animation frames advance by exactly that much.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    TableServer server() {
        return server;
    }

    JSONObject request() throws Exception {
        String line = server.next();
        // A null from next is passed on as null, not parsed.
        return line == null ? null : new JSONObject(line);
    }

    Seat seat(String name) {
        // Returns null when no seat has that name, as after a player leaves.
        return table.getController().findSeat(name);
    }

    /** Login, menu, the game's lobby, its first room, the first table of the list, with the stand-in playing a script. */
    private void joinFromTheStart(String game, String script) throws Exception {
        // The server from connect is closed first, so only the scripted one answers.
        server.close();
        server = new TableServer(script);
        // Set before the login so the menu leads to the lobby and room screens used below; the
        // calling test restores the flavour in its finally block.
        GameConfig.gameType = GameType.langquat;
        Activity menu = GameServers.logIn("me");
        GameServers.clickText(menu, game);
        Activity lobby = Screens.open(Screens.nextStarted(5000));
        Screens.settle(1000);
        ((ViewGroup) lobby.findViewById(R.id.lobby_rooms)).getChildAt(0).performClick();
        ListView tables = (ListView) lobby.findViewById(R.id.lobby_tables);
        for (int i = 0; i < 100 && tables.getAdapter() == null; i++) {
            Screens.settle(50);
        }
        Screens.settle(400);
        // A null view with position 0 presses the first row through the list's item listener.
        tables.performItemClick(null, 0, 0);
        table = (GameActivity) Screens.open(Screens.nextStarted(3000));
        await(PlayerState.WAITING);
    }

    @Test
    public void aGameIsPlayedFromTheStart() throws Exception {
        GameType flavour = GameConfig.gameType;
        try {
            joinFromTheStart("Tiến lên", "stubs/scripts/gameactivity.txt");
            Screens.png(table, "target/gameact-start-table.png");
            // The three seats, the five cards in hand and the final balance of 99000 all come from
            // what the script file sends.
            assertEquals(3, table.getController().seats.size());
            table.findViewById(R.id.btnReady).performClick();
            await(PlayerState.PLAYING);
            Screens.png(table, "target/gameact-start-dealt.png");
            assertEquals(5, table.getController().playerSeat.handCards.size());
            await(PlayerState.WAITING);
            Screens.png(table, "target/gameact-start-finished.png");
            assertEquals(99000, GameKeys.getInstance().getAg());
        } finally {
            GameConfig.gameType = flavour;
        }
    }

    @Test
    public void xocDiaIsPlayedFromTheStart() throws Exception {
        GameType flavour = GameConfig.gameType;
        try {
            joinFromTheStart("Xóc đĩa", "stubs/scripts/xocdia.txt");
            table.findViewById(R.id.btnReady).performClick();
            await(PlayerState.PLAYING);
            // Picks the first chip on the bet panel, presses a bet area, then waits up to 50
            // rounds for a chip to appear on me's seat.
            table.betController.betPanel.getChildAt(0).performClick();
            table.findViewById(R.id.layer_cuachan).performClick();
            for (int i = 0; i < 50 && seat("me").allChips.isEmpty(); i++) {
                Screens.settle(100);
                run(100);
            }
            Screens.png(table, "target/gameact-start-xocdia-bet.png");
            // The placed chip hangs on layerImg; after the result all of me's chips are cleared,
            // and an's balance from the script is shown in short form.
            assertEquals(table.layerImg, seat("me").chipsDoor1.get(0).getParent());
            await(PlayerState.WAITING);
            run(2500);
            Screens.png(table, "target/gameact-start-xocdia-result.png");
            assertTrue(seat("me").allChips.isEmpty());
            assertEquals("45K", seat("an").moneyText.getText().toString());
        } finally {
            GameConfig.gameType = flavour;
        }
    }

    @Test
    public void seatsAreLaidOutForTwoFourFiveAndNinePlayers() throws Exception {
        // With two players, an sits at the top edge directly across from me, at the same x.
        open(8015, "stable", "an", "me");
        Screens.png(table, "target/gameact-seats2.png");
        assertEquals(0, seat("an").position.y);
        assertEquals(seat("me").position.x, seat("an").position.x);
        // With four players, binh sits to the right of me and an to the left.
        server.send("{'evt':'jtable','data':" + player("binh") + "}", "{'evt':'jtable','data':" + player("chi") + "}");
        run(700);
        Screens.png(table, "target/gameact-seats4.png");
        assertTrue(seat("binh").position.x > seat("me").position.x && seat("an").position.x < seat("me").position.x);
        server.send("{'evt':'jtable','data':" + player("dung") + "}");
        run(700);
        // The fifth player, dung, sits level with chi.
        assertEquals(seat("chi").position.y, seat("dung").position.y);
        for (String name : new String[] {"em", "giang", "hoa", "khoa"}) {
            server.send("{'evt':'jtable','data':" + player(name) + "}");
        }
        run(700);
        Screens.png(table, "target/gameact-seats9.png");
        // With nine seated, each profile view must have its own x,y, so the set of positions must
        // have nine entries.
        Set<String> places = new HashSet<String>();
        for (Seat seat : table.getController().seats) {
            places.add(ViewHelper.getX(seat.profileView) + "," + ViewHelper.getY(seat.profileView));
        }
        assertEquals(9, places.size());
    }

    @Test
    public void tablesWithoutInviteMarkersOpenInEachFlavour() throws Exception {
        GameType flavour = GameConfig.gameType;
        try {
            GameConfig.gameType = GameType.c3gold;
            // Each pass replaces the table field with a new table for the next game id.
            for (int gameId : new int[] {8014, 8015, 8008}) {
                open(gameId, "stable", "an", "me", "binh");
                assertNotNull(seat("binh").position);
            }
            GameConfig.gameType = GameType.dautruong;
            open(8005, "stable", "an", "me");
            Screens.png(table, "target/gameact-dautruong.png");
            // In the dautruong flavour, an's x equals a fifth of the scaled unitWidth.
            assertEquals(BaseActivity.scale(table.unitWidth) / 5, seat("an").position.x);
        } finally {
            GameConfig.gameType = flavour;
        }
    }

    @Test
    public void aPlayerJoinsAndLeaves() throws Exception {
        open(8005, "stable", "an", "me");
        server.send("{'evt':'jtable','data':" + player("binh") + "}");
        // The assertions right after each send expect jtable and ltable to be handled before send
        // returns. ltable detaches binh's profile and removes the seat, leaving an and me.
        View profile = seat("binh").profileView;
        assertEquals(table.layerPlayers, profile.getParent());
        server.send("{'evt':'ltable','Name':'binh'}");
        assertNull(profile.getParent());
        assertNull(seat("binh"));
        assertEquals(2, table.getController().seats.size());
    }

    @Test
    public void aGuestGetsReadyAndTheHostStarts() throws Exception {
        open(8005, "stable", "an", "me");
        View button = table.findViewById(R.id.btnReady);
        assertEquals(View.VISIBLE, button.getVisibility());
        // As a guest, me gets the ready button: pressing it sends rtable and hides it, and the
        // server's rtable then shows me's ready mark.
        button.performClick();
        assertEquals("rtable", request().getString("evt"));
        assertEquals(View.GONE, button.getVisibility());
        server.send("{'evt':'rtable','Name':'me'}");
        assertEquals(View.VISIBLE, seat("me").readyStateView.getVisibility());
        // After cctable naming me and rtable naming an, the button shows again and its press sends
        // start. Once the game is playing, the leave button is hidden.
        server.send("{'evt':'cctable','Name':'me'}", "{'evt':'rtable','Name':'an'}");
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("start", request().getString("evt"));
        server.send("{'evt':'start'}");
        assertEquals(PlayerState.PLAYING, table.getController().getPlayerState());
        assertEquals(View.INVISIBLE, table.findViewById(R.id.btnLeaveTable).getVisibility());
    }

    @Test
    public void cardsAreDealtAndShown() throws Exception {
        open(8005, "stable", "an", "me");
        // Five cards are dealt to me, and the host an's seat, a DealerSeat, shows a count of 5.
        server.send("{'evt':'start'}", "{'evt':'lc','data':[1,14,27,40,13]}");
        run(1500);
        Screens.png(table, "target/gameact-dealt.png");
        PlayerSeat own = table.getController().playerSeat;
        assertEquals(5, own.handCards.size());
        assertEquals(View.VISIBLE, own.handCards.get(4).cardView.getVisibility());
        assertEquals("5", ((DealerSeat) seat("an")).cardCountText.getText().toString());
        CardImageView first = own.handCards.get(0).cardView;
        float x = ViewHelper.getX(first);
        // A tap at one x lifts the first card above the second, as its smaller y shows.
        touch(first, MotionEvent.ACTION_DOWN, x + 10);
        touch(first, MotionEvent.ACTION_UP, x + 10);
        run(300);
        assertTrue(first.card.isFaceDown());
        assertTrue(ViewHelper.getY(first) < ViewHelper.getY(own.handCards.get(1).cardView));
        touch(first, MotionEvent.ACTION_DOWN, x + 10);
        // A drag of one chipSpacing to the right moves the card into the second place in the hand,
        // and its x moves by the same amount.
        touch(first, MotionEvent.ACTION_MOVE, x + 10 + table.chipSpacing);
        touch(first, MotionEvent.ACTION_UP, x + 10 + table.chipSpacing);
        run(300);
        assertEquals(first.card, own.handCards.get(1));
        assertEquals(x + table.chipSpacing, ViewHelper.getX(first), 1);
        // finish shows each player's cards and sets me's balance from its AG of 48000. After
        // another 5000 ms the shown cards are removed and the table waits again.
        server.send("{'evt':'finish','data':[{'N':'an','M':2000,'AG':22000,'ArrCard':[2,3,4,5,6]},{'N':'me','M':-2000,'AG':48000,'ArrCard':[1,14,27,40,13]}]}");
        run(500);
        Screens.png(table, "target/gameact-shown.png");
        assertEquals(table.layerCards, seat("an").shownCards.get(4).cardView.getParent());
        assertEquals(48000, GameKeys.getInstance().getAg());
        run(5000);
        assertNull(seat("an").shownCards.get(4).cardView.getParent());
        assertEquals(PlayerState.WAITING, table.getController().getPlayerState());
    }

    @Test
    public void samIsDeclaredOrNot() throws Exception {
        // Game 8012 prompts for sam. Yes sends B 1 and removes the buttons; a second prompt
        // answered with no sends B 0.
        open(8012, "stable", "an", "me");
        server.send("{'evt':'sam'}");
        Screens.png(table, "target/gameact-sam.png");
        View yes = table.findViewById(R.id.sam1);
        yes.performClick();
        JSONObject answer = request();
        assertEquals("sam", answer.getString("evt"));
        assertEquals(1, answer.getInt("B"));
        assertNull(table.findViewById(R.id.sam1));
        server.send("{'evt':'sam'}");
        table.findViewById(R.id.sam0).performClick();
        assertEquals(0, request().getInt("B"));
    }

    @Test
    public void xiToShowsTheChosenCard() throws Exception {
        // After showcard with two cards, pressing img_2 sends showcard with C 16, the second card,
        // and removes the chooser.
        open(8003, "stable", "an", "me");
        server.send("{'evt':'start'}", "{'evt':'lc','data':[8,16]}", "{'evt':'showcard','Arr':[8,16]}");
        run(1000);
        Screens.png(table, "target/gameact-xito.png");
        assertEquals(2, seat("an").shownCards.size());
        table.findViewById(R.id.img_2).performClick();
        JSONObject choice = request();
        assertEquals("showcard", choice.getString("evt"));
        assertEquals(16, choice.getInt("C"));
        assertNull(table.findViewById(R.id.img_2));
    }

    @Test
    public void playersAreInvited() throws Exception {
        open(8005, "stable", "me");
        table.findViewById(R.id.invitePlayer).performClick();
        assertEquals("linvite", request().getString("evt"));
        server.send("{'evt':'linvite','data':[{'N':'an','AG':9000,'V':2},{'N':'binh','AG':7000,'V':0}]}");
        InviteDialog dialog = (InviteDialog) ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        // Measured and laid out by hand at 900×504, so the PNG of the dialog has a fixed size.
        window.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(504, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 900, 504);
        Screens.png(window, "target/gameact-invite.png");
        ListView list = (ListView) dialog.findViewById(R.id.listplayers);
        ((ViewGroup) list.getChildAt(1)).findViewById(R.id.moi).performClick();
        JSONObject invite = request();
        assertEquals("invite", invite.getString("evt"));
        assertEquals("binh", invite.getString("N"));
        // The row built again (scrolled out of view and back) keeps its invite button off.
        assertFalse(((ViewGroup) list.getAdapter().getView(1, null, list)).findViewById(R.id.moi).isEnabled());
    }

    @Test
    public void theHostKicksByLongPress() throws Exception {
        // ctable with me listed first makes me the host, and a long press on another player's
        // profile then offers a kick.
        open(8008, "ctable", "me", "an");
        assertTrue(seat("an").profileView.performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.message_positive).performClick();
        JSONObject kick = request();
        assertEquals("kick", kick.getString("evt"));
        assertEquals("an", kick.getString("N"));
        server.send("{'evt':'ltable','Name':'an'}");
        assertNull(seat("an"));
    }

    @Test
    public void chatIsTypedOrQuick() throws Exception {
        open(8005, "stable", "an", "me");
        table.findViewById(R.id.btnShowMsg).performClick();
        assertEquals(View.VISIBLE, table.findViewById(R.id.relay_chat_new).getVisibility());
        Screens.png(table, "target/gameact-chat-panel.png");
        // A press with the field empty sends nothing, so the next request read is the typed chat,
        // trimmed of its spaces.
        table.findViewById(R.id.btn_send_gui).performClick();
        ((EditText) table.findViewById(R.id.inputmsg_new)).setText(" xin chào ");
        table.findViewById(R.id.btn_send_gui).performClick();
        JSONObject chat = request();
        assertEquals("xin chào", chat.getString("Data"));
        assertEquals(View.INVISIBLE, table.findViewById(R.id.relay_chat_new).getVisibility());
        table.findViewById(R.id.btnShowMsg).performClick();
        // The first quick-chat entry sends the first string of quick_chat as Data.
        table.findViewById(R.id.chatmsg1).performClick();
        assertEquals(table.getResources().getStringArray(R.array.quick_chat)[0], request().getString("Data"));
        server.send("{'evt':'chattable','Name':'an','Data':'chào bạn'}");
        Screens.png(table, "target/gameact-chat.png");
        // An incoming chattable shows on the sender's seat and is added to the history as name:
        // text.
        assertEquals("chào bạn", seat("an").chatText.getText().toString());
        assertTrue(((TextView) table.findViewById(R.id.chatHistoryContent)).getText().toString().contains("an: chào bạn"));
    }

    @Test
    public void theStartIsCountedDown() throws Exception {
        open(8005, "stable", "an", "me");
        server.send("{'evt':'countdown'}");
        run(1100);
        // The countdown label is the last child added to layerExtend. After 1100 ms it reads 3 or
        // 4, and 5000 ms later it has been removed.
        TextView label = (TextView) table.layerExtend.getChildAt(table.layerExtend.getChildCount() - 1);
        Screens.png(table, "target/gameact-countdown.png");
        assertTrue(label.getText().toString(), label.getText().toString().matches(".*[34].*"));
        run(5000);
        assertNull(label.getParent());
    }

    @Test
    public void settingsOpenFromTheTable() throws Exception {
        open(8005, "stable", "an", "me");
        table.findViewById(R.id.btnSetting).performClick();
        Intent settings = Screens.nextStarted(1000);
        assertEquals(YanivPreferencesScreen.class.getName(), settings.getComponent().getClassName());
        // Settings open with both the ingame and setting_visible flags set to true.
        assertTrue(settings.getBooleanExtra("ingame", false));
        assertTrue(settings.getBooleanExtra("setting_visible", false));
    }

    @Test
    public void theTableIsLeft() throws Exception {
        open(8005, "stable", "an", "me");
        table.findViewById(R.id.btnLeaveTable).performClick();
        // Leaving sends ltable and finishes the table at once, without waiting for an answer.
        assertEquals("ltable", request().getString("evt"));
        assertTrue(table.isFinishing());
        assertFalse(com.brilalia.network.SocketClient.tableEvents == null && !table.isFinishing());
    }
}
