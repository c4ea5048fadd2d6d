package com.brilalia.game.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.brilalia.activity.MenuActivity;
import com.brilalia.logic.User;
import com.brilalia.network.SocketClient;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubs.GameServer;

/** A round against the server: the spin request, the wheel turning to its number, the result and the win. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouletteRoundTest {
    /** The pockets in wheel order, clockwise from the top. */
    private static final int[] WHEEL = { 35, 3, 26, 0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23,
            10, 5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12 };

    /** The pocket of the wheel that the ball lies in. */
    static int pocket(Wheel wheel) {
        double angle = Math.toDegrees(Math.atan2(wheel.ballPosition.x - wheel.wheelCenter.x,
                wheel.wheelCenter.y - wheel.ballPosition.y));
        return WHEEL[(int) Math.round((angle + 360) / (360.0 / 37)) % 37];
    }

    static GameServer server;

    /** Starts the stand-in game server with a script (or none) and connects the client to it. */
    static GameServer connect(String script) throws Exception {
        server = GameServer.start(0, script);
        SocketClient.getInstance().disconnect();
        SocketClient.address = "127.0.0.1:" + server.port();
        SocketClient.getInstance().connect();
        return server;
    }

    /** The first line with that evt that the client sent, waited for up to 3 s. */
    static JSONObject received(String evt) throws Exception {
        for (int i = 0; i < 150; i++) {
            synchronized (server.received) {
                for (String line : server.received) {
                    if (new JSONObject(line).getString("evt").equals(evt)) {
                        server.received.remove(line);
                        return new JSONObject(line);
                    }
                }
            }
            Screens.settle(20);
        }
        return null;
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    static int background(GameRoulette roulette, int id) {
        return shadowOf(roulette.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static void round(GameRoulette roulette, int number) {
        server.send("{\"evt\":\"rl\",\"N\":" + number + ",\"id\":1,\"LQ\":5000}");
        Screens.settle(3600);
        server.send("{\"evt\":\"frl\",\"AG\":0}");
        Screens.settle(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3700));
    }

    @Test
    public void aSpinFromTheMenuTurnsTheWheelToTheServersNumberAndShowsTheWin() throws Exception {
        connect("stubs/scripts/roulette.txt");
        User.getInstance().setUsername("tester");
        User.getInstance().setAg(100000);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        LinearLayout games = (LinearLayout) menu.findViewById(R.id.menu_games);
        Screens.png(menu, "target/roulette-menu.png");
        games.getChildAt(games.getChildCount() - 1).performClick();
        GameRoulette roulette = (GameRoulette) Screens.follow(menu, 500);
        Screens.settle(200);
        GameRouletteTest.touchCell(roulette, 17);
        roulette.findViewById(R.id.img_2).performClick();
        GameRouletteTest.touchCell(roulette, 46); // black
        roulette.spinLayout.performClick();
        assertTrue(roulette.betsLocked);
        JSONObject spin = received("rl");
        assertEquals(6, spin.getInt("M"));
        JSONArray bets = spin.getJSONArray("data");
        assertEquals("[17]", bets.getJSONObject(0).getJSONArray("N").toString());
        assertEquals(1, bets.getJSONObject(0).getInt("M"));
        assertEquals(18, bets.getJSONObject(1).getJSONArray("N").length());
        assertEquals(5, bets.getJSONObject(1).getInt("M"));
        Screens.settle(300);
        assertTrue(roulette.wheel.spinning);
        Screens.png(roulette, "target/roulette-spinning.png");
        Screens.settle(3000);
        assertFalse(roulette.wheel.spinning);
        assertEquals(17, pocket(roulette.wheel));
        Screens.settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.png(roulette, "target/roulette-result.png");
        assertEquals("17", GameRouletteTest.text(roulette, R.id.result_1));
        assertEquals(R.drawable.box1, background(roulette, R.id.re_result));
        assertEquals("46", GameRouletteTest.text(roulette, R.id.txt_b_win));
        assertEquals("100,040", GameRouletteTest.text(roulette, R.id.txt_ag));
        assertTrue(Screens.texts(roulette).contains("+46"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertFalse(roulette.betsLocked);
        assertEquals(0, roulette.extendView.totalBet());
        assertEquals("Đặt lại", GameRouletteTest.text(roulette, R.id.txt_datlai));
        assertTrue(Screens.texts(roulette).contains("Đặt cược: 20 giây"));
        // "Đặt lại" puts the last round's bets back.
        roulette.repeatLayout.performClick();
        assertEquals(6, roulette.extendView.totalBet());
    }

    @Test
    public void theHistoryKeepsTheNewestFirstInTheResultsColours() throws Exception {
        connect(null);
        GameRoulette roulette = GameRouletteTest.open(5000);
        assertEquals(View.INVISIBLE, roulette.findViewById(R.id.linear_history).getVisibility());
        round(roulette, 0);
        assertEquals(R.drawable.box2, background(roulette, R.id.re_result));
        round(roulette, 32);
        assertEquals(R.drawable.box3, background(roulette, R.id.re_result));
        round(roulette, 17);
        assertEquals(View.VISIBLE, roulette.findViewById(R.id.linear_history).getVisibility());
        assertEquals("17", GameRouletteTest.text(roulette, R.id.result_1));
        assertEquals(R.drawable.historyblack, background(roulette, R.id.result_1));
        assertEquals(R.drawable.historyred, background(roulette, R.id.result_2));
        assertEquals("0", GameRouletteTest.text(roulette, R.id.result_3));
        assertEquals(R.drawable.history0, background(roulette, R.id.result_3));
    }
}
