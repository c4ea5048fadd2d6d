/*
 * Drives the Mậu Binh table end to end under Robolectric: each test sets the game flavour, starts
 * a server playing a script file, logs in as minh, walks through menu and lobby, and opens the
 * table activity. The tests then press the table's buttons and check what the hand, the card views
 * and the server messages show. Waiting is done by until(), which advances the main looper and
 * settles the screens until a condition holds. GameConfig's static flavour and language are saved
 * when the test object is built and put back in back(), so one test's settings never reach the
 * next.
 */
package com.brilalia.game.binh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brilalia.activity.LobbyRoomActivity;
import com.brilalia.logic.Card;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameSession;
import com.brilalia.logic.GameType;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/** The Mậu Binh table reached as a player does (login, menu, lobby), the stand-in server playing stubs/scripts/binh.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayingTableBinhTest {
    /**
     * Card codes in the order the server deals them to minh.
     */
    private static final String DEALT = "[4,43,21,36,2,7,34,48,23,11,52,38,14]";
    /**
     * DEALT with its first two rows of five exchanged: 4,43,21,36,2 and 7,34,48,23,11 trade
     * places, while the row of three, 52,38,14, stays last.
     */
    private static final String SWAPPED = "[7,34,48,23,11,4,43,21,36,2,52,38,14]";
    /**
     * JUnit builds a new instance for every test, so these two fields hold the global values from
     * before that test changed them.
     */
    private final GameType flavour = GameConfig.gameType;
    private final String language = GameConfig.language;
    private GameServer server;
    private PlayingTableBinh table;

    @After
    public void back() throws Exception {
        // Restores the shared static configuration that sit() and the results test overwrite.
        GameConfig.gameType = flavour;
        GameConfig.language = language;
        server.close();
    }

    /** Some of the screen's clock and a little real time, until the condition holds (10 s at most). */
    private static void until(String what, Condition condition) {
        // At most 400 rounds, each advancing the main looper's clock by 50 ms (20,000 ms of looper
        // time in all) and then letting Screens.settle run.
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Screens.settle(20);
        }
        // The condition is checked once more after the loop, so a condition that turns true on the
        // last round still passes; otherwise the message names what was awaited.
        assertTrue(what, condition.holds());
    }

    private interface Condition {
        boolean holds();
    }

    /** Logs in as minh, opens the Binh lobby, its first room and first table; the others sit down. */
    private void sit(GameType type) throws Exception {
        // Must be set before login, because the screens opened afterwards read the flavour from
        // GameConfig.
        GameConfig.gameType = type;
        server = GameServers.serveFile("stubs/scripts/binh.txt");
        Activity menu = GameServers.logIn("minh");
        GameServers.clickText(menu, "Binh");
        final LobbyRoomActivity lobby = (LobbyRoomActivity) Screens.open(Screens.nextStarted(5000));
        until("rooms", new Condition() {
            public boolean holds() {
                // Room buttons are added to the layout only when the server's room list arrives,
                // so the first child cannot be clicked until one exists.
                return ((LinearLayout) lobby.findViewById(R.id.lobby_rooms)).getChildCount() > 0;
            }
        });
        ((LinearLayout) lobby.findViewById(R.id.lobby_rooms)).getChildAt(0).performClick();
        final ListView tables = (ListView) lobby.findViewById(R.id.lobby_tables);
        until("tables", new Condition() {
            public boolean holds() {
                // The adapter may be null or empty until the table list for the clicked room comes
                // in.
                return tables.getAdapter() != null && tables.getAdapter().getCount() > 0;
            }
        });
        tables.performItemClick(null, 0, 0);
        Intent next = Screens.nextStarted(5000);
        // The game id is checked before the table activity is opened, so it has to be set by the
        // time the table screen is requested.
        assertEquals(8004, GameKeys.gameId);
        assertEquals(PlayingTableBinh.class.getName(), next.getComponent().getClassName());
        table = (PlayingTableBinh) Screens.open(next);
        // A seat's name and money appear as one text, joined by a newline; waiting for this one
        // shows the other seats' data has been drawn.
        shown("tuan\n78,000");
    }

    private void shown(final String text) {
        until(text, new Condition() {
            public boolean holds() {
                return Screens.texts(table).contains(text);
            }
        });
    }

    private void readyAndDeal() {
        table.findViewById(R.id.binh_ready).performClick();
        GameServers.awaitReceived(server, "rtable");
        until("the deal", new Condition() {
            public boolean holds() {
                // The deal is complete once the container holds all 13 card views.
                return table.cardContainer.getChildCount() == 13;
            }
        });
    }

    private static String codes(List<Card> cards) {
        List<Integer> codes = new ArrayList<Integer>();
        for (Card card : cards) {
            codes.add(card.getCode());
        }
        // List.toString separates items with ", ", for example "[4, 43]"; dropping the spaces
        // gives the "[4,43]" form used by DEALT and SWAPPED.
        return codes.toString().replace(" ", "");
    }

    private static PlayerHand hand() {
        // The hand stored under GameKeys.PLAYER in the session singleton, cast to PlayerHand so
        // its cards list can be read.
        return (PlayerHand) GameSession.getInstance().hands.get(GameKeys.PLAYER);
    }

    private void png(String file) throws Exception {
        // A further second of looper time lets running animations finish before the screenshot is
        // written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Screens.png(table, "target/" + file);
    }

    @Test
    public void readyDealsThirteenCardsInRowsOfFiveFiveThreeDoiChiSwapsTheFiveCardRowsAndTheTableIsLeft() throws Exception {
        sit(GameType.langquat);
        assertTrue(Screens.texts(table).contains("minh\n100,000"));
        png("binh-1-seated.png");
        readyAndDeal();
        assertEquals(View.INVISIBLE, table.findViewById(R.id.binh_ready).getVisibility());
        assertEquals(DEALT, codes(hand().cards));
        // Counts how many cards share each top margin, starting a new count whenever the margin
        // changes; with rows at three margins this gives [5, 5, 3], provided the children are
        // ordered row by row.
        List<Integer> rows = new ArrayList<Integer>();
        int top = -1;
        for (int i = 0; i < 13; i++) {
            int y = ((android.view.ViewGroup.MarginLayoutParams) table.cardContainer.getChildAt(i).getLayoutParams()).topMargin;
            if (y != top) {
                rows.add(0);
                top = y;
            }
            rows.set(rows.size() - 1, rows.get(rows.size() - 1) + 1);
        }
        assertEquals("[5, 5, 3]", rows.toString());
        assertEquals("So bài", table.actionButton.getText().toString());
        png("binh-2-deal.png");

        // Kept so the test can check that swapping replaces the card views and does not simply
        // move the old ones.
        View firstBefore = table.cardViews[0];
        table.swapButton.performClick();
        assertEquals(SWAPPED, codes(hand().cards));
        assertEquals(13, table.cardContainer.getChildCount());
        // The view now at index 0 is a new object, and it is attached to the same container that
        // still holds 13 children.
        assertTrue(table.cardViews[0] != firstBefore && table.cardViews[0].getParent() == table.cardContainer);
        png("binh-3-doichi.png");

        table.findViewById(R.id.binh_leave).performClick();
        GameServers.awaitReceived(server, "ltable");
        // The activity finishes only once the server has received "ltable".
        assertTrue(table.isFinishing());
    }

    @Test
    public void soBaiSubmitsTheArrangedHandAndXepLaiTakesItBack() throws Exception {
        sit(GameType.langquat);
        readyAndDeal();
        table.swapButton.performClick();
        table.actionButton.performClick();
        // The sobai message sends the hand in its current order, so after the swap it carries
        // SWAPPED rather than DEALT.
        assertEquals("{\"evt\":\"sobai\",\"Arr\":" + SWAPPED + "}", GameServers.awaitReceived(server, "sobai"));
        assertEquals(View.INVISIBLE, table.swapButton.getVisibility());
        shown("Xếp lại");
        assertTrue(table.arranged);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After half a second card 4 has slid halfway towards card 0: with cardX[0]=100 and
        // cardX[4]=300 its translationX is -100, accepted within half a pixel.
        assertEquals((table.cardX[0] - table.cardX[4]) / 2f, table.cardViews[4].getTranslationX(), 0.5f);
        png("binh-4-sobai.png");

        table.actionButton.performClick();
        assertEquals("So bài", table.actionButton.getText().toString());
        assertEquals(View.VISIBLE, table.swapButton.getVisibility());
        assertTrue(!table.arranged);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Xếp lại brings the translation back to zero.
        assertEquals(0f, table.cardViews[4].getTranslationX(), 0.5f);
    }

    @Test
    public void theResultsShowEachSeatsPointsAndTheLaoSapHamBanners() throws Exception {
        // Sets the language to "la" by building the string at run time; back() restores the
        // previous value.
        GameConfig.language = new StringBuilder("l").append('a').toString();
        sit(GameType.c3lao);
        readyAndDeal();
        table.actionButton.performClick();
        // This text is the last to arrive, so once it shows, the texts checked in the loop below
        // can be read without waiting again.
        shown("-4 chi");
        for (String points : new String[] {"+4 chi", "+6 chi", "-6 chi", "minh\n100,400"}) {
            assertTrue(points, Screens.texts(table).contains(points));
        }
        assertEquals(View.VISIBLE, table.seat5Banner.getVisibility());
        // Compares pixels with the bitmap decoded from the resource, because a drawable cannot be
        // mapped back to its resource id.
        assertTrue(sameImage(table.seat5Banner.getDrawable(), R.drawable.new_thangsapham_c3lao));
        assertTrue(sameImage(table.seat8Banner.getDrawable(), R.drawable.new_thuasapham_c3lao));
        assertEquals(View.GONE, table.seat11Banner.getVisibility());
        for (View cover : new View[] {table.seat5Overlay, table.seat8Overlay, table.seat11Overlay}) {
            assertEquals(View.INVISIBLE, cover.getVisibility());
        }
        // Seat 11's hand is laid out in full, with 13 card views in its container.
        assertEquals(13, ((android.view.ViewGroup) table.findViewById(R.id.seat11_cards)).getChildCount());
        assertEquals(View.VISIBLE, table.findViewById(R.id.binh_ready).getVisibility());
        png("binh-5-results.png");
    }

    private boolean sameImage(android.graphics.drawable.Drawable shown, int id) {
        // Bitmap.sameAs compares size, configuration and pixels; the cast throws if the view holds
        // anything other than a BitmapDrawable.
        return ((BitmapDrawable) shown).getBitmap().sameAs(BitmapFactory.decodeResource(table.getResources(), id));
    }
}
