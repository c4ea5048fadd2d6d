/*
 * Checks the daily-bonus screen that the server's dp event opens from a lobby. The bonus day comes
 * from the OD field of the login record written by Journeys.serve. The game flavour is a global in
 * GameConfig, so it is switched to langquat before each test and put back afterwards.
 */
package com.brilalia.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.brilalia.activity.LobbyRoomActivity;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameType;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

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
public class DailyBonusTest {
    /**
     * This initializer runs when JUnit builds the instance for a test, before notFun52, so it
     * holds the flavour that was set before the test.
     */
    private final GameType flavour = GameConfig.gameType;

    /** The daily prize shows on LobbyRoomActivity, the lobby of the flavours other than fun52. */
    @Before
    public void notFun52() {
        GameConfig.gameType = GameType.langquat;
    }

    @After
    public void flavourBack() {
        GameConfig.gameType = flavour;
    }

    /** Menu, a lobby, and the daily prize that the server offers there opens the bonus screen. */
    private static DailyBonus openBonus(GameServer server) throws Exception {
        // dp is sent only once the server has received getLR, so the event reaches a lobby that is
        // already talking to the server.
        Journeys.fromMenu("Ba cây", LobbyRoomActivity.class);
        GameServers.awaitReceived(server, "getLR");
        server.send("{\"evt\":\"dp\",\"AG\":700}");
        return Journeys.opened(DailyBonus.class);
    }

    /** Position of the highlighted cell, -1 if none. */
    private static int highlighted(ViewGroup list) {
        // Only the highlighted cell is expected to have a background, so the first child that has
        // one is taken.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getBackground() != null) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theLoginsBonusDayIsHighlightedAndShown() throws Exception {
        // Each row is the bonus day in the login record, the cell expected to be highlighted, and
        // how many leading cells are faded to 0.75 alpha. Day 1 gives cell 0 with none faded, day
        // 3 gives cell 2 with two faded, and day 9 gives cell 6 with none faded.
        int[][] dayCellFaded = {{1, 0, 0}, {3, 2, 2}, {9, 6, 0}};
        for (int[] expected : dayCellFaded) {
            // Each day gets a fresh server and a fresh login, and the server is closed before the
            // next row starts.
            try (GameServer server = Journeys.serve(0, expected[0])) {
                DailyBonus bonus = openBonus(server);
                ViewGroup list = (ViewGroup) bonus.findViewById(R.id.listView);
                assertEquals(expected[1], highlighted(list));
                for (int i = 0; i < list.getChildCount(); i++) {
                    assertEquals(i < expected[2] ? 0.75f : 1f, list.getChildAt(i).getAlpha(), 0.001f);
                }
                View today = list.getChildAt(expected[1]);
                // Today's cell must lie wholly inside the list's width, so it is never clipped or
                // scrolled out of view.
                assertTrue(today.getLeft() >= 0 && today.getRight() <= list.getWidth());
                Screens.png(bonus, "target/daily-bonus-day" + expected[0] + ".png");
                bonus.finish();
            }
        }
    }

    @Test
    public void theClaimIsSentOnceAndItsRewardShows() throws Exception {
        // The extra script entry answers a received dp with the same 700 reward event. It follows
        // the layout of the login lines: an "on" line, the reply, then a blank line.
        try (GameServer server = Journeys.serve(0, 3, "on dp", "{\"evt\":\"dp\",\"AG\":700}", "")) {
            DailyBonus bonus = openBonus(server);
            bonus.findViewById(R.id.nhanqua).performClick();
            GameServers.awaitShown(bonus, "Bạn đã nhận được 700 Xu quà tặng hằng ngày.", true);
            // A second press after the claim must not send another dp; the count of one below
            // checks this after a 300 ms settle.
            bonus.findViewById(R.id.nhanqua).performClick();
            assertEquals(1, Journeys.received(server, "dp").size());
            Journeys.pngDialog("target/daily-bonus-claimed.png");
            // Confirming the reward message also finishes the bonus screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.message_positive).performClick();
            assertTrue(bonus.isFinishing());
        }
    }
}
