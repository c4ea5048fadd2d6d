/*
 * Checks GameManager's three-card hand tests, and how table events that arrive as JSON lines
 * change seats, the own player index and the waiting state. Each test passes lines to
 * GameManager.onEvent on a separate thread through server(), while a Handler on the main looper
 * records every GameEvent the screen would get. The singleton table is cleared before and after
 * each test, so no state carries from one test to the next. Single quotes in the scripted lines
 * become double quotes before parsing, so the JSON needs no escaping inside Java strings.
 */
package com.brilalia.game.lieng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.User;
import com.brilalia.util.GameEvent;
import com.welvovex.ui.langquat.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Liêng table's rules: the hand classes, and how a player leaves (the type the screen acts on). */
@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {
    /**
     * The shared singleton, reused by every test, which is why setUp and tearDown both call
     * clearTable.
     */
    private final GameManager table = GameManager.getInstance();
    private final List<GameEvent> events = new ArrayList<GameEvent>();

    /** A screen's handler that takes each event and wakes the network thread, as MessageCallback does. */
    @Before
    public void screen() {
        // Events mark the own seat by this user name, so it must be set before any line is parsed.
        User.getInstance().setUsername("me");
        table.clearTable();
        table.setHandler(new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The event is recorded inside BaseActivity.uiLock before notifyAll, so a thread
                // woken on that lock already finds it in the list.
                synchronized (BaseActivity.uiLock) {
                    events.add((GameEvent) message.obj);
                    BaseActivity.uiLock.notifyAll();
                }
                // Returning true marks the message as handled, so the Handler's own handleMessage
                // is not called.
                return true;
            }
        }));
    }

    @After
    public void noScreen() {
        // Without a handler, events on the singleton after this test are not posted to a callback
        // that writes into this test's list.
        table.setHandler(null);
        table.clearTable();
    }

    /** The line reaches the table on a network thread; gives the event the screen got. */
    private GameEvent server(final String line) throws InterruptedException {
        Thread network = new Thread(new Runnable() {
            @Override
            public void run() {
                table.onEvent(line.replace('\'', '"'));
            }
        });
        network.start();
        // Under Robolectric, posted messages run only when the main looper is idled, so the looper
        // is idled again after each 10 ms join until the network thread ends.
        while (network.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            network.join(10);
        }
        // Returns the last recorded event; if the line posted nothing, this is an earlier event,
        // or it throws on an empty list.
        return events.get(events.size() - 1);
    }

    private static int type(GameEvent event) {
        // The event data is an Object array whose first element is the type as an Integer; the
        // leave test below expects 4, 2, 3 and 0.
        return (Integer) ((Object[]) event.getData())[0];
    }

    @Test
    public void handClassesOfThreeCards() {
        assertTrue(GameManager.isSap(new int[] {1, 10, 19}));
        assertFalse(GameManager.isSap(new int[] {1, 10, 20}));
        assertTrue(table.isLieng(new int[] {2, 9, 1}));
        assertFalse(table.isLieng(new int[] {0, 0, 0}));
        assertTrue(table.isBoDoi(new int[] {9, 18, 3}));
        assertFalse(table.isBoDoi(new int[] {4, 5, 6}));
        assertEquals(8, GameManager.getPoints(new int[] {4, 5, 6}));
        assertEquals(10, GameManager.getPoints(new int[] {1, 8, 17}));
        assertEquals(-1, GameManager.getPoints(new int[] {0, 0, 0}));
    }

    @Test
    public void aPlayerLeavingFreesTheSeatAndTheOwnLeaveWaitsForTheRoundsEnd() throws Exception {
        server("{'evt':'stable','data':{'N':'lan','M':1000,'id':7,'ArrP':[{'N':'lan','AG':500},{'N':'hoa','AG':500}]}}");
        server("{'evt':'jtable','data':{'N':'me','AG':900}}");
        // currentIndexPlayer is the own index in players: "me" joined third, so it is 2; after
        // "hoa" leaves it drops to 1, which is why players.get(1) is "me" further down.
        assertEquals(2, GameKeys.currentIndexPlayer);
        assertEquals(0, table.getSeatIndex("me"));
        assertEquals(2, table.getSeatIndex("hoa"));

        // Another player leaving yields type 4 and takes that name out of the players list.
        assertEquals(4, type(server("{'evt':'ltable','Name':'hoa'}")));
        assertEquals(-1, table.indexOfPlayer("hoa"));
        assertEquals(1, GameKeys.currentIndexPlayer);
        assertEquals(1, table.getSeatIndex("lan"));

        // After lc deals a round, the table is no longer waiting, so the own leave yields type 2
        // and a kick yields type 3.
        server("{'evt':'lc','Name':'lan','D':'lan','Arr':[1,2,3]}");
        assertFalse(table.isWaiting());
        assertEquals(2, type(server("{'evt':'ltable','Name':'me'}")));
        assertEquals(3, type(server("{'evt':'kick','N':'me'}")));
        // After finish, the table is waiting again, the first result is seat 0, and me's money
        // becomes the listed AG of 1800; the own leave then yields type 0.
        server("{'evt':'finish','data':[{'N':'me','M':900,'AG':1800,'ArrCard':[1,2,3]},{'N':'lan','M':-900,'AG':-400,'ArrCard':[4,5,6]}]}");
        assertTrue(table.isWaiting());
        assertEquals(0, ((RoundResult) table.results.get(0)).seat);
        assertEquals(1800, ((PlayerModel) table.players.get(1)).getMoney());
        assertEquals(0, type(server("{'evt':'ltable','Name':'me'}")));
    }
}
