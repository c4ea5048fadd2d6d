/*
 * Drives PlayTableLieng end to end under Robolectric: a scripted GameServer is fed
 * stubs/scripts/lieng.txt, and the test logs in, opens the lobby, picks a room and a table, then
 * checks texts, images, sounds and the JSON lines sent back. Screen time moves only through
 * step(), while until() polls real time and leaves the screen clock standing; waitPlaying combines
 * the two for waits that depend on turn timers. Static state (GameConfig.gameType,
 * SocketClient.tableEvents, the media player hooks) is set in setUp and restored in tearDown.
 * Screenshots go to target/.
 */
package com.brilalia.game.lieng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.network.SocketClient;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;
import com.welvovex.font.StarFieldView;
import com.welvovex.game.BubbleView;
import com.welvovex.ui.langquat.YanivPreferencesScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.GameServer;

/** The Liêng table as "me" sees it, from the login on, against the stand-in server with stubs/scripts/lieng.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTableLiengTest {
    /**
     * Saved so stop() can put back the game type that setUp replaces with langquat.
     */
    private final GameType flavour = GameConfig.gameType;
    private final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
    private GameServer server;
    private PlayTableLieng table;

    @Before
    public void lobbyOfRoomsAndSounds() {
        GameConfig.gameType = GameType.langquat;
        // Every data source gets a 10 ms duration and no preparation delay, so the sounds the
        // screen creates prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(10, 0);
            }
        });
        // Collects every MediaPlayer created, so count() and the last-sound check can tell which
        // raw resources were used.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                sounds.add(shadow);
            }
        });
    }

    @After
    public void stop() throws Exception {
        GameConfig.gameType = flavour;
        // Reset so a later test does not start with this test's value.
        SocketClient.tableEvents = null;
        // server is still null when a test fails before open() starts it.
        if (server != null) {
            server.close();
        }
    }

    /** The screen's clock goes on by ms, in steps that leave the network thread time to hand events on. */
    private static void step(long ms) {
        // Advances the looper 50 ms per pass, so step(3000) is 60 passes; a remainder is rounded
        // up, so step(30) still moves 50 ms. The 5 ms real sleep lets the network thread post
        // before the next idle.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it after the loop ends.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits (the screen's clock standing) until the condition holds. */
    private static void until(String what, Callable<Boolean> condition) throws Exception {
        // A 60 second real-time limit; on timeout the AssertionError names the awaited condition.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not: " + what);
            }
            Screens.settle(50);
        }
    }

    /** Waits as the screen's clock goes on, as a user waits for the other players. */
    private static void waitPlaying(String what, final Callable<Boolean> condition) throws Exception {
        until(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each check first moves the screen clock 50 ms, so turn timers can fire; a
                // condition that never holds still ends at until()'s 60 s limit.
                step(50);
                return condition.call();
            }
        });
    }

    private void shown(final String text) throws Exception {
        until("shown " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(table).contains(text);
            }
        });
    }

    private String sent(String text) {
        return GameServers.awaitReceived(server, text);
    }

    private void serverSends(String line) throws Exception {
        // The scripted lines are written with single quotes and sent with double quotes.
        server.send(line.replace('\'', '"'));
    }

    private View view(int id) {
        return table.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) table.findViewById(id)).getText().toString();
    }

    /** The image that the view shows is that drawable. */
    private void image(int drawable, ImageView view) {
        // Drawables loaded from the same resource share a ConstantState, so this compares images
        // without comparing bitmaps; a null drawable fails the assert.
        assertTrue(view.getDrawable() != null && view.getDrawable().getConstantState() == table.getResources().getDrawable(drawable).getConstantState());
    }

    /** Login as me, the menu's Liêng, the lobby's first room and its first table (the server answers at once): the table, its number and stake once me sits at it. */
    private void open() throws Exception {
        // The script file is read as UTF-8 and handed to the server as an array of lines.
        server = GameServers.serve(Files.readAllLines(Paths.get("stubs/scripts/lieng.txt"), StandardCharsets.UTF_8).toArray(new String[0]));
        Activity menu = GameServers.logIn("me");
        GameServers.clickText(menu, "Liêng");
        Activity lobby = Screens.open(Screens.nextStarted(10000));
        final LinearLayout rooms = (LinearLayout) lobby.findViewById(R.id.lobby_rooms);
        until("rooms", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rooms.getChildCount() > 0;
            }
        });
        // The tables wait below depends on this room click.
        rooms.getChildAt(0).performClick();
        final ListView tables = (ListView) lobby.findViewById(R.id.lobby_tables);
        until("tables", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tables.getAdapter() != null && tables.getAdapter().getCount() > 0;
            }
        });
        // A null view at position 0 with id 0 selects the first table row.
        tables.performItemClick(null, 0, 0);
        table = (PlayTableLieng) Screens.open(Screens.nextStarted(10000));
        // "1,000" is the stake shown with a thousands separator; both texts must appear before the
        // table id is compared with the first lobby table's id.
        shown("1,000");
        shown("me");
        assertEquals(String.valueOf(GameKeys.getInstance().tables[0].id), text(R.id.tableID));
    }

    /** Ready pressed: hoa sits down and the round is dealt (me opens); the deal flies by. */
    private void readyAndDealt() throws Exception {
        view(R.id.btnReadyGame).performClick();
        assertEquals("{\"evt\":\"rtable\"}", sent("rtable"));
        // GameManager stops waiting once a round is dealt, so this wait ends at the deal.
        until("dealt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !GameManager.getInstance().isWaiting();
            }
        });
        // Three seconds of screen time let the deal finish flying before any card image is
        // checked.
        step(3000);
    }

    /** The own turn's bar is up again. */
    private void ownTurn() throws Exception {
        waitPlaying("own turn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The seekbar layout is visible only on the own turn; after a fold it is
                // INVISIBLE.
                return view(R.id.layout_seekbar).getVisibility() == View.VISIBLE;
            }
        });
    }

    private void playing(final String text) throws Exception {
        waitPlaying("shown " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(table).contains(text);
            }
        });
    }

    private static String bubble(View view) throws Exception {
        // BubbleView keeps its label in a private field named text, so it is read by reflection.
        Field text = BubbleView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(view);
    }

    @Test
    public void playersJoinWithAKnockAtTwoAndLeaveAndTheReadyTimeRunsOut() throws Exception {
        open();
        // One knock when the table reaches two players; a third player's join adds none, so the
        // count is still 1 after "hoa" sits.
        assertEquals(1, count(sounds, R.raw.knock));
        assertTrue(Screens.texts(table).contains("lan"));
        assertTrue(Screens.texts(table).contains("Hãy sẵn sàng: 20 giây"));
        serverSends("{'evt':'jtable','data':{'N':'hoa','AG':30000,'VIP':0,'isStart':false,'sIP':'10.0.0.3'}}");
        shown("hoa");
        assertEquals(1, count(sounds, R.raw.knock));
        Screens.png(table, "target/lieng-join.png");
        serverSends("{'evt':'ltable','Name':'hoa'}");
        until("hoa gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Screens.texts(table).contains("hoa");
            }
        });
        // Five seconds of screen time take the ready countdown from 20 to 15; 16 s more passes
        // zero, and the screen then sends ltable because "me" never pressed ready.
        step(5000);
        assertTrue(Screens.texts(table).toString(), Screens.texts(table).contains("Hãy sẵn sàng: 15 giây"));
        step(16000);
        assertEquals("{\"evt\":\"ltable\"}", sent("ltable"));
        until("left", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.isFinishing();
            }
        });
        // Leaving clears the current table name and empties the shared players list.
        assertEquals("", GameKeys.getInstance().getCurrentTable());
        assertTrue(GameManager.getInstance().players.isEmpty());
    }

    private static int count(List<ShadowMediaPlayer> sounds, int sound) {
        int n = 0;
        for (ShadowMediaPlayer played : sounds) {
            n += played.getSourceResId() == sound ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theOwnReadyStopsTheCountdown() throws Exception {
        open();
        view(R.id.btnReadyGame).performClick();
        // Ready shows the greeting, hides the button and marks seat 0 as ready; 21 s of screen
        // time, past the 20 s countdown, must then send no ltable.
        shown("Chúc bạn may mắn");
        assertEquals(View.INVISIBLE, view(R.id.btnReadyGame).getVisibility());
        assertEquals(View.VISIBLE, table.playerLayouts[0].findViewById(R.id.playerReadyState).getVisibility());
        step(21000);
        for (String line : server.received) {
            assertFalse(line, line.contains("ltable"));
        }
    }

    @Test
    public void aRoundIsDealtBetAndFinished() throws Exception {
        open();
        readyAndDealt();
        // The own faces (6, 7, 8 of bích), the others' backs.
        ImageView[] own = {(ImageView) view(R.id.lieng_card_1_1_1), (ImageView) view(R.id.lieng_card_1_2_1), (ImageView) view(R.id.lieng_card_1_3_1)};
        image(R.drawable.a_6bich, own[0]);
        image(R.drawable.a_8bich, own[2]);
        // The middle card is only checked for visibility; the first and third are compared by
        // drawable.
        assertEquals(View.VISIBLE, own[1].getVisibility());
        image(R.drawable.b3card, (ImageView) view(R.id.lieng_card_2));
        image(R.drawable.b3card, (ImageView) view(R.id.lieng_card_3));
        // A pot of 3,000 is three seated players at the 1,000 stake.
        assertEquals("3,000", text(R.id.totalAgTable));
        Screens.png(table, "target/lieng-deal.png");

        // The turn bar: one stake a step, the button calls, raises or goes all in.
        ownTurn();
        assertEquals("Theo", text(R.id.lieng_theo));
        // The bar starts at the call, labelled Theo; each next adds one stake, so two steps reach
        // 2,000 and the label turns to Tố, and previous takes it back to 1,000.
        view(R.id.lieng_next).performClick();
        view(R.id.lieng_next).performClick();
        assertEquals("2,000", text(R.id.lieng_money));
        assertEquals("Tố", text(R.id.lieng_theo));
        view(R.id.lieng_previous).performClick();
        assertEquals("1,000", text(R.id.lieng_money));
        // The maximum is the whole stack and is labelled as all in; setting progress to 2000 shows
        // the bar's units are money.
        table.seekBar.setProgress(table.seekBar.getMax());
        assertEquals("Tố Tất Cả", text(R.id.lieng_theo));
        table.seekBar.setProgress(2000);
        Screens.png(table, "target/lieng-bar.png");
        view(R.id.lieng_theo).performClick();
        // Pressing the button with 2,000 on the bar sends a bet whose M is 2000.
        assertEquals("{\"evt\":\"bet\",\"M\":2000}", sent("bet"));

        // The raise: "Tố", chips fly to the pot, the pot grows.
        playing("5,000");
        assertEquals("Tố", table.statusTexts[0].getText().toString());
        // The raise sends three chip views flying; they are attached at first and detached after
        // 500 ms of screen time.
        assertEquals(3, table.flyingChips.size());
        assertTrue(((View) table.flyingChips.get(0)).getParent() != null);
        assertEquals(R.raw.to, sounds.get(sounds.size() - 1).getSourceResId());
        Screens.png(table, "target/lieng-raise.png");
        step(500);
        assertEquals(null, ((View) table.flyingChips.get(0)).getParent());

        // lan calls, hoa folds, the turn comes back: the call ends the round.
        playing("7,000");
        playing("Theo");
        playing("Úp");
        ownTurn();
        Screens.png(table, "target/lieng-bets.png");
        view(R.id.lieng_theo).performClick();
        // The call sends no amount; GameManager waiting again shows the round has finished.
        assertEquals("{\"evt\":\"call\"}", sent("call"));
        until("finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameManager.getInstance().isWaiting();
            }
        });
        // Each seat its own cards: the own Liêng, lan's two aces and a four; hoa folded, its backs.
        image(R.drawable.a_6bich, (ImageView) view(R.id.lieng_card_1_1));
        image(R.drawable.a_1bich, (ImageView) view(R.id.lieng_card_2_1));
        image(R.drawable.a_1tep, (ImageView) view(R.id.lieng_card_2_2));
        image(R.drawable.a_4bich, (ImageView) view(R.id.lieng_card_2_3));
        // Because hoa folded, its face views stay INVISIBLE and the card back lieng_card_3 stays
        // VISIBLE.
        assertEquals(View.INVISIBLE, view(R.id.lieng_card_3_1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lieng_card_3).getVisibility());
        List<String> marks = new ArrayList<String>();
        for (int i = 0; i < table.markLayout.getChildCount(); i++) {
            marks.add(bubble(table.markLayout.getChildAt(i)));
        }
        // One mark per shown hand, read from each bubble's private text: me's first, then lan's.
        assertEquals("[Liêng, Bộ Đội]", marks.toString());
        Screens.png(table, "target/lieng-finish-cards.png");

        // After 3 s: the winner's amount, "Thắng" and stars; the losers' "Thua".
        step(3100);
        List<String> results = new ArrayList<String>();
        int stars = 0;
        for (int i = 0; i < table.finishLayout.getChildCount(); i++) {
            View child = table.finishLayout.getChildAt(i);
            // StarFieldView children are only counted; every other child is read as a BubbleView
            // for its text.
            if (child instanceof StarFieldView) {
                stars++;
            } else {
                results.add(bubble(child));
            }
        }
        assertEquals(1, stars);
        // Net +4,000 is the 7,000 pot minus me's own 3,000 (1,000 stake plus 2,000 raise); lan
        // lost 1,000 plus 2,000, and hoa its 1,000 stake, so the three results sum to 0.
        assertEquals("[Thắng, +4,000, Thua, -3,000, Thua, -1,000]", results.toString());
        // The amounts rise and the stars start as time goes by.
        Screens.png(table, "target/lieng-finish.png");
        Screens.settle(1800);
        Screens.png(table, "target/lieng-finish.png");

        // The results go; the table waits for the next round, with the money of the round.
        step(7300);
        assertEquals(0, table.finishLayout.getChildCount());
        shown("104,000");
        assertEquals(104000, GameKeys.getInstance().getAg());
        assertEquals(View.VISIBLE, view(R.id.btnReadyGame).getVisibility());
    }

    @Test
    public void allInThenFoldThenKickedOut() throws Exception {
        open();
        readyAndDealt();
        ownTurn();
        table.seekBar.setProgress(table.seekBar.getMax());
        view(R.id.lieng_theo).performClick();
        // The all-in line carries no amount; the pot becomes 102,000, the 3,000 from the deal plus
        // me's 99,000 left after the 1,000 stake.
        assertEquals("{\"evt\":\"allin\"}", sent("allin"));
        playing("102,000");
        // After this bm line from lan, the own turn bar comes back, which the next wait needs.
        serverSends("{'evt':'bm','Name':'lan','M':99000,'T':150000,'NN':'me','AG':0}");
        ownTurn();
        // Folding sends fold, hides the bar and the own faces, and shows the own card back.
        view(R.id.lieng_up).performClick();
        assertEquals("{\"evt\":\"fold\"}", sent("fold"));
        playing("Úp");
        assertEquals(View.INVISIBLE, view(R.id.layout_seekbar).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.lieng_card_1_1_1).getVisibility());
        image(R.drawable.b3card, (ImageView) view(R.id.lieng_card_1));
        Screens.png(table, "target/lieng-fold.png");

        // A kick naming "me" closes the screen, and the dialog text is the kick notice.
        serverSends("{'evt':'kick','N':'me'}");
        until("kicked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.isFinishing();
            }
        });
        assertEquals("Bạn đã bị chủ bàn mời ra khỏi bàn chơi", GameServers.dialogText());
    }

    @Test
    public void theWaitingTable() throws Exception {
        open();
        // Stake setting, and a refused one.
        serverSends("{'evt':'setting','M':2000}");
        shown("2,000");
        assertTrue(table.chatContent.getText().toString().contains("►Mức cược mới:2,000"));
        serverSends("{'evt':'setting','M':-1,'data':'Không đổi được mức cược'}");
        until("refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameServers.dialogText().equals("Không đổi được mức cược");
            }
        });
        assertEquals("2,000", text(R.id.stake));
        // Dismissed so that later checks of the latest dialog are not met by this one.
        ShadowDialog.getLatestDialog().dismiss();

        // Chat: a bubble over lan's seat for 3 s, and the log.
        serverSends("{'evt':'chattable','Name':'lan','Data':'chào cả bàn'}");
        shown("chào cả bàn");
        // Index 1 is lan's seat; its chat bubble hides after 3 s, hence the 3.1 s step.
        assertEquals(View.VISIBLE, table.chatLayouts[1].getVisibility());
        assertTrue(table.chatContent.getText().toString().contains("►[lan]: chào cả bàn"));
        Screens.png(table, "target/lieng-chat.png");
        step(3100);
        assertEquals(View.INVISIBLE, table.chatLayouts[1].getVisibility());

        // A gift of AG from the server.
        serverSends("{'evt':'am','N':'me','M':500}");
        until("gift", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.chatContent.getText().toString().contains("►me được Server gửi tặng 500 AG.");
            }
        });
        // The 500 gift raises me's 100,000 to 100,500, read at currentIndexPlayer.
        assertEquals(100500, ((PlayerModel) GameManager.getInstance().players.get(GameKeys.currentIndexPlayer)).getMoney());

        // Host change: everyone is told the new host's name; me hosts and may put hoa out.
        serverSends("{'evt':'cctable','Name':'me'}");
        until("host", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "me là chủ bàn mới".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After me becomes host, me's own index in players is 0.
        assertEquals(0, GameKeys.currentIndexPlayer);
        serverSends("{'evt':'jtable','data':{'N':'hoa','AG':30000,'VIP':0,'isStart':false,'sIP':'10.0.0.3'}}");
        shown("hoa");
        int hoa = GameManager.getInstance().getSeatIndex("hoa");
        // As host, a long click on a seat sends kick with that seat's player name.
        table.playerLayouts[hoa].performLongClick();
        assertEquals("{\"evt\":\"kick\",\"N\":\"hoa\"}", sent("kick"));
        until("hoa out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Screens.texts(table).contains("hoa");
            }
        });

        // The players one may invite.
        view(R.id.invitePlayer).performClick();
        // The invite button asks for the list with linvite; the dialog then lists tuan first with
        // a moi button.
        assertEquals("{\"evt\":\"linvite\"}", sent("linvite"));
        until("invite list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.player_list) != null;
            }
        });
        ViewGroup list = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.player_list);
        assertEquals("tuan", ((TextView) list.getChildAt(0).findViewById(R.id.player)).getText().toString());
        list.getChildAt(0).findViewById(R.id.moi).performClick();
        // The quotes in "\"invite\"" keep the match from finding the earlier linvite line.
        assertEquals("{\"evt\":\"invite\",\"N\":\"tuan\"}", sent("\"invite\""));
        ShadowDialog.getLatestDialog().dismiss();

        // Too little money for the stake: the buy dialog, no ready.
        serverSends("{'evt':'setting','M':200000}");
        shown("200,000");
        view(R.id.btnReadyGame).performClick();
        assertTrue(GameServers.dialogText(), GameServers.dialogText().startsWith("Bạn không đủ Xu để chơi tiếp."));
        Screens.settle(100);
        Screens.png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/lieng-buy.png");
        Screens.assertWhole(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();

        // Settings: logging out is allowed while waiting; the table's settings are hidden.
        view(R.id.btnSetting).performClick();
        // The defaults passed are the opposite of the expected values, so a missing extra fails
        // either assert.
        Intent settings = shadowOf(table).getNextStartedActivity();
        assertEquals(YanivPreferencesScreen.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("canLogout", false));
        assertFalse(settings.getBooleanExtra("setting_visible", true));

        // Leave.
        view(R.id.btnLeaveTable).performClick();
        assertEquals("{\"evt\":\"ltable\"}", sent("ltable"));
        until("left", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.isFinishing();
            }
        });
        // The refused ready sent nothing, so no line in this whole test may contain rtable.
        for (String line : server.received) {
            assertFalse(line, line.contains("rtable"));
        }
    }
}
