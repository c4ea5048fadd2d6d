/*
 * Plays whole roulette rounds against a GameServer, entering through a real login and the menu
 * rather than building the activity directly. A spin sends an rl request holding the total and one
 * entry per bet. The server's answer turns the wheel, and pocket() maps the ball's final position
 * back to a number. The result, the win and the balance then appear before the next round reopens
 * betting. The looper moves on by fixed settle and idle periods, so the waits below follow the
 * phases of a round.
 */
package com.brilalia.game.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.GameServer;

/** Rounds against the stand-in server, from the login: the spin request, the wheel turning to its number, the result, the win. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouletteRoundTest {
    /** The pockets in wheel order, clockwise from the top. */
    private static final int[] WHEEL = { 35, 3, 26, 0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23,
            10, 5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12 };

    /** Logs in and opens the roulette from the menu's button. */
    static GameRoulette fromMenu(String name) throws Exception {
        return fromMenu(GameServers.logIn(name));
    }

    static GameRoulette fromMenu(Activity menu) throws Exception {
        // The menu's button is found by its visible label, so a change to that label breaks every
        // test that enters this way.
        GameServers.clickText(menu, "Vòng quay");
        GameRoulette roulette = (GameRoulette) Screens.follow(menu, 500);
        Screens.settle(200);
        return roulette;
    }

    /** The pocket of the wheel that the ball lies in. */
    static int pocket(Wheel wheel) {
        // atan2 takes the horizontal offset first and the upward offset second (screen y grows
        // downward). The angle is therefore measured clockwise from straight up, from -180 to 180
        // degrees, which matches the order of WHEEL.
        double angle = Math.toDegrees(Math.atan2(wheel.ballPosition.x - wheel.wheelCenter.x,
                wheel.wheelCenter.y - wheel.ballPosition.y));
        // Adding 360 keeps the value positive, and each pocket spans 360/37 ≈ 9.73 degrees.
        // Rounding picks the nearest pocket centre, and % 37 folds 37 back to 0. A ball straight
        // above the centre gives 37, index 0, pocket 35; a ball straight to the right gives
        // 450/9.73 ≈ 46.25, and 46 % 37 = 9 gives pocket 2.
        return WHEEL[(int) Math.round((angle + 360) / (360.0 / 37)) % 37];
    }

    static int background(GameRoulette roulette, int id) {
        // Returns the resource id the background drawable was inflated from, so colours are
        // compared as drawable ids rather than as pixels.
        return shadowOf(roulette.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aSpinTurnsTheWheelToTheServersNumberAndShowsTheWin() throws Exception {
        // Read relative to the working directory, and the lines are handed to the server as its
        // script.
        String[] script = Files.readAllLines(Paths.get("stubs/scripts/roulette.txt"), StandardCharsets.UTF_8).toArray(new String[0]);
        try (GameServer server = GameServers.serve(script)) {
            GameRoulette roulette = fromMenu("tester");
            GameRouletteTest.touchCell(roulette, 17);
            roulette.findViewById(R.id.img_2).performClick();
            // The second chip bets 5, as the M of the second entry shows.
            GameRouletteTest.touchCell(roulette, 46); // black
            roulette.spinLayout.performClick();
            // Clicking spin locks the board at once, before any reply arrives.
            assertTrue(roulette.betsLocked);
            JSONObject spin = new JSONObject(GameServers.awaitReceived(server, "\"evt\":\"rl\""));
            // M is the total of the bets, 1 + 5 = 6. data keeps the bets in the order placed: the
            // single number first, then the 18 numbers of cell 46.
            assertEquals(6, spin.getInt("M"));
            JSONArray bets = spin.getJSONArray("data");
            assertEquals("[17]", bets.getJSONObject(0).getJSONArray("N").toString());
            assertEquals(1, bets.getJSONObject(0).getInt("M"));
            assertEquals(18, bets.getJSONObject(1).getJSONArray("N").length());
            assertEquals(5, bets.getJSONObject(1).getInt("M"));
            Screens.settle(300);
            assertTrue(roulette.wheel.spinning);
            Screens.png(roulette, "target/roulette-spinning.png");
            // 300 ms into the reply the wheel is turning; 3000 ms later it has stopped with the
            // ball in the pocket of the server's number, 17.
            Screens.settle(3000);
            assertFalse(roulette.wheel.spinning);
            assertEquals(17, pocket(roulette.wheel));
            Screens.settle(500);
            idle(500);
            Screens.png(roulette, "target/roulette-result.png");
            assertEquals("17", GameRouletteTest.text(roulette, R.id.result_1));
            // box1 is the result box for 17; the history test below pairs box2 with 0 and box3
            // with 32.
            assertEquals(R.drawable.box1, background(roulette, R.id.re_result));
            assertEquals("46", GameRouletteTest.text(roulette, R.id.txt_b_win));
            assertEquals("100,040", GameRouletteTest.text(roulette, R.id.txt_ag));
            assertTrue(Screens.texts(roulette).contains("+46"));
            // After the result has shown, a new round starts: the board is unlocked and empty, the
            // repeat button offers to restore, and the countdown is back at 20 seconds.
            idle(3200);
            assertFalse(roulette.betsLocked);
            assertEquals(0, roulette.extendView.totalBet());
            assertEquals("Đặt lại", GameRouletteTest.text(roulette, R.id.txt_datlai));
            assertTrue(Screens.texts(roulette).contains("Đặt cược: 20 giây"));
            // "Đặt lại" puts the last round's bets back.
            roulette.repeatLayout.performClick();
            // Restoring brings back the whole 6 from the round just played.
            assertEquals(6, roulette.extendView.totalBet());
        }
    }

    @Test
    public void theHistoryKeepsTheNewestFirstInTheResultsColours() throws Exception {
        try (GameServer server = GameServers.serve()) {
            GameRoulette roulette = fromMenu("tester");
            // The history row stays hidden until a result has come in.
            assertEquals(View.INVISIBLE, roulette.findViewById(R.id.linear_history).getVisibility());
            int[] results = { 0, 32, 17 };
            int[] boxes = { R.drawable.box2, R.drawable.box3, R.drawable.box1 };
            for (int i = 0; i < results.length; i++) {
                // Each round here starts from the server's rl message alone, with no spin clicked.
                // 3600 ms covers the wheel, then frl with AG 0 shows the result, and 3700 ms of
                // idling reaches the next round.
                server.send("{\"evt\":\"rl\",\"N\":" + results[i] + ",\"id\":1,\"LQ\":5000}");
                Screens.settle(3600);
                server.send("{\"evt\":\"frl\",\"AG\":0}");
                Screens.settle(200);
                assertEquals(boxes[i], background(roulette, R.id.re_result));
                idle(3700);
            }
            assertEquals(View.VISIBLE, roulette.findViewById(R.id.linear_history).getVisibility());
            // Newest first: 17, sent last, sits in result_1 and 0 sits in result_3, each in its
            // own history drawable.
            assertEquals("17", GameRouletteTest.text(roulette, R.id.result_1));
            assertEquals(R.drawable.historyblack, background(roulette, R.id.result_1));
            assertEquals(R.drawable.historyred, background(roulette, R.id.result_2));
            assertEquals("0", GameRouletteTest.text(roulette, R.id.result_3));
            assertEquals(R.drawable.history0, background(roulette, R.id.result_3));
        }
    }
}
