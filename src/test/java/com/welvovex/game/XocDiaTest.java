/*
 * Drives the xoc dia table through its server. Setup connects, opens the table with the listed
 * players and sends a start event. Each test then clicks doors or replays bet and finish events,
 * and checks chips, door totals, money and the result history. The bet helper builds the same
 * event shape the client sends, so the client's own bets can be echoed back as server events.
 */
package com.welvovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The xoc dia table (8013): bets on the doors with chips, the result and its history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XocDiaTest {
    private final GameActivityTest tables = new GameActivityTest();
    private GameActivity table;
    private TableServer server;

    @Before
    public void open() throws Exception {
        tables.connect();
        table = tables.open(8013, "stable", "an", "me", "binh");
        server = tables.server();
        // Opens a round; every bet in the tests comes after this start event.
        server.send("{'evt':'start'}");
    }

    @After
    public void endAnimations() throws Exception {
        tables.endAnimations();
    }

    private void bet(String name, int door, int amount) throws Exception {
        // "M" is the amount and "D" the door number 1 to 6, the same fields the first test reads
        // from the client's own bet.
        server.send("{'evt':'bet','Name':'" + name + "','M':" + amount + ",'D':" + door + "}");
    }

    @Test
    public void betsGoOnEachDoorWithChips() throws Exception {
        table.findViewById(R.id.layer_cuachan).performClick();
        ((TextView) table.betController.betPanel.getChildAt(2)).performClick();
        // Door n is doors[n - 1], so the loop's door numbers match the "D" the client sends.
        int[] doors = {R.id.layer_cuachan, R.id.layer_cuale, R.id.layer_cua1, R.id.layer_cua2, R.id.layer_cua3, R.id.layer_cua4};
        for (int door = 1; door <= 6; door++) {
            table.findViewById(doors[door - 1]).performClick();
            JSONObject bet = new JSONObject(server.next());
            assertEquals("bet", bet.getString("evt"));
            assertEquals(table.chipValues[2], bet.getInt("M"));
            assertEquals(door, bet.getInt("D"));
            // Echoes the client's bet back as a server event, because the own seat's chips are
            // only counted after this.
            bet("me", door, bet.getInt("M"));
        }
        bet("an", 2, 2500);
        // This player is not among those opened in setup.
        bet("zed", 5, 3000);
        // 600 ms lets the chip animations end before the chips are counted.
        GameActivityTest.run(600);
        Screens.png(table, "target/gameact-xocdia-bets.png");
        Seat own = tables.seat("me");
        assertEquals(6, own.allChips.size());
        assertEquals(table.layerImg, own.chipsDoor6.get(0).getParent());
        assertTrue(tables.seat("an").chipsDoor2.size() >= 2);
        assertEquals(1, table.pendingChips.size());
        assertEquals("5K", ((TextView) table.findViewById(R.id.total_cua3)).getText().toString());
        assertEquals("2K", ((TextView) table.findViewById(R.id.user_cua3)).getText().toString());
    }

    @Test
    public void theResultClearsLosingChipsAndCollectsTheRest() throws Exception {
        bet("me", 1, 1000);
        bet("me", 2, 1000);
        bet("zed", 3, 1000);
        GameActivityTest.run(600);
        Seat own = tables.seat("me");
        ImageView won = own.chipsDoor1.get(0), lost = own.chipsDoor2.get(0);
        // After this finish event the door 2 chip is detached at once and the door 1 chip stays
        // until it is collected. "AG" 51000 is the money later shown as 51K.
        server.send("{'evt':'finish','R':2,'data':[{'N':'me','M':1000,'AG':51000}]}");
        Screens.png(table, "target/gameact-xocdia-result.png");
        assertNull(lost.getParent());
        assertEquals(table.layerImg, won.getParent());
        // 2.5 s lets the collection end; the pending chip is then hidden, not removed.
        GameActivityTest.run(2500);
        Screens.png(table, "target/gameact-xocdia-collected.png");
        assertNull(won.getParent());
        assertTrue(own.allChips.isEmpty() && own.chipsDoor1.isEmpty());
        assertEquals(ImageView.INVISIBLE, table.pendingChips.get(0).getVisibility());
        assertEquals("51K", own.moneyText.getText().toString());
    }

    @Test
    public void theHistoryKeepsEachResult() throws Exception {
        // One send with two finishes and a start between them, so the history gets results 2 and
        // 1.
        server.send("{'evt':'finish','R':2,'data':[]}", "{'evt':'start'}", "{'evt':'finish','R':1,'data':[]}");
        Bitmap shown = Bitmap.createBitmap(table.historyResult.getWidth(), table.historyResult.getHeight(), Bitmap.Config.ARGB_8888);
        table.historyResult.draw(new Canvas(shown));
        // The strip is cut into 8 equal cells, and each sample is taken 3 px left of a cell's
        // centre, a quarter of the way down. For example, width 800 gives step 100 and x = 47,
        // 147, 247.
        int step = shown.getWidth() / 8;
        List<Integer> dots = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            dots.add(shown.getPixel(step * i + step / 2 - 3, shown.getHeight() / 4));
        }
        assertEquals(Color.RED, (int) dots.get(0));
        assertEquals(Color.WHITE, (int) dots.get(1));
        // The first two cells hold the red and white dots; the third has no result yet and reads
        // half-transparent black.
        assertEquals(0x80000000, (int) dots.get(2));
    }
}
