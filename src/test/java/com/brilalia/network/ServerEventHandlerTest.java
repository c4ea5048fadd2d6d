/*
 * Runs the stub game server in process, logs in through the real login screen, and sends server
 * lines to see where they land. Some land in the menu's views, dialogs and alarms, others in the
 * table dispatcher set with SocketClient.setTableEvents. Each test opens its own server in
 * try-with-resources. The waits poll the main looper, because the lines are handled by background
 * work that hands its results on there.
 */
package com.brilalia.network;

import static com.brilalia.test.GameServers.awaitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.brilalia.logic.GameKeys;
import com.brilalia.logic.User;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.GameServer;

/** Events of the server reach the screen in front, and the table's dispatcher, through the program's own connection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class ServerEventHandlerTest {

    @Test
    public void eventsReachTheMenu() throws Exception {
        try (GameServer server = GameServers.serve()) {
            Activity menu = GameServers.logIn("mai");
            // A uag line sets the player's money, which is shown with thousands separators and the
            // currency name.
            server.send("{\"evt\":\"uag\",\"ag\":250000,\"lq\":0,\"vip\":2}");
            awaitShown(menu, "250,000 Xu", true);
            server.send("{\"evt\":\"SAON\",\"data\":\"Bảo trì lúc 23h\"}");
            awaitShown(menu, "Bảo trì lúc 23h", true);
            // SAOFF removes the notice that SAON showed.
            server.send("{\"evt\":\"SAOFF\"}");
            awaitShown(menu, "Bảo trì lúc 23h", false);
            server.send("{\"evt\":\"salert\",\"data\":\"Chào bạn\"}");
            awaitShown(menu, "Chào bạn", true);
            server.send("{\"evt\":\"changepass\",\"error\":0}");
            awaitShown(menu, "Đổi mật khẩu thành công", true);

            // The schedule data is a JSON array inside a string, hence the double escaping. Its
            // one entry lies a minute ahead, and the check after the invite finds exactly one
            // alarm set for it.
            server.send("{\"evt\":\"notischedule\",\"data\":\"[{\\\"time\\\":" + (System.currentTimeMillis() + 60000) + ",\\\"msg\\\":\\\"Giải đấu\\\"}]\"}");
            server.send("{\"evt\":\"ivp\",\"N\":\"tuan\",\"gameid\":8010,\"id\":321,\"M\":5000}");
            awaitShown(menu, "tuan mời bạn vào bàn 321, mức cược 5,000", true);
            assertEquals(1, shadowOf((AlarmManager) menu.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
            // Accepting the invite sends jtable for table 321 and takes the game id 8010 from the
            // ivp line.
            ShadowDialog.getLatestDialog().findViewById(R.id.message_positive).performClick();
            assertEquals("{\"evt\":\"jtable\",\"id\":321}", GameServers.awaitReceived(server, "jtable"));
            assertEquals(8010, GameKeys.gameId);
        }
    }

    /** Logged in as "mai", a table asked for: the server's lines, then uag of 123456 Xu, are read before any table takes them. */
    private static void waitForTable(GameServer server, String... lines) throws Exception {
        GameServers.logIn("mai");
        SocketClient.awaitTable();
        for (String line : lines) {
            server.send(line);
        }
        // The uag line goes last, and the loop polls up to 200 times 50 ms for its 123456. Once it
        // shows, every line sent before it has also been read.
        server.send("{\"evt\":\"uag\",\"ag\":123456,\"lq\":0,\"vip\":1}");
        for (int i = 0; i < 200 && User.getInstance().getAg() != 123456; i++) {
            Screens.settle(50);
        }
    }

    /** Lines that wait for a table reach the dispatcher set at the time, also one set while they are handed on. */
    @Test
    public void waitingTableLinesReachTheDispatcherSetAgain() throws Exception {
        try (GameServer server = GameServers.serve()) {
            // Two lines wait here. The first dispatcher takes ctable and swaps in again while
            // handling it, so jtable and the uag line after it must reach again, neither lost nor
            // given to the replaced dispatcher.
            waitForTable(server, "{\"evt\":\"ctable\",\"id\":1}", "{\"evt\":\"jtable\",\"N\":\"an\"}");
            final List<String> second = new ArrayList<String>();
            final SocketClient.TableEvents again = new SocketClient.TableEvents() {
                @Override
                public void onEvent(String line) {
                    // The list is locked here and at the check, since dispatching may run on a
                    // thread other than the test's.
                    synchronized (second) {
                        second.add(line);
                    }
                }
            };
            SocketClient.setTableEvents(new SocketClient.TableEvents() {
                @Override
                public void onEvent(String line) {
                    SocketClient.setTableEvents(again);
                }
            });
            for (int i = 0; i < 200 && second.size() < 2; i++) {
                Screens.settle(50);
            }
            synchronized (second) {
                assertEquals("[{\"evt\":\"jtable\",\"N\":\"an\"}, {\"evt\":\"uag\",\"ag\":123456,\"lq\":0,\"vip\":1}]", second.toString());
            }
        }
    }

    /** A table line that the table's dispatcher fails on, waiting or not, is the only one lost: the lines after it still come. */
    @Test
    public void aFailedTableLineLosesNoLaterLine() throws Exception {
        try (GameServer server = GameServers.serve()) {
            // One ltable line, then the uag line, are queued before any dispatcher is set.
            waitForTable(server, "{\"evt\":\"ltable\",\"Name\":\"an\"}");
            final List<String> taken = new ArrayList<String>();
            SocketClient.setTableEvents(new SocketClient.TableEvents() {
                @Override
                public void onEvent(String line) {
                    // Throwing on every ltable stands for a table that fails while handling a
                    // line.
                    if (line.contains("ltable")) {
                        throw new NullPointerException("the table is closed");
                    }
                    synchronized (taken) {
                        taken.add(line);
                    }
                }
            });
            // The waiting uag arriving shows that the failed waiting ltable did not stop the
            // queue. Then a live ltable fails the same way, and the jtable after it must still
            // come.
            for (int i = 0; i < 200 && taken.size() < 1; i++) {
                Screens.settle(50);
            }
            server.send("{\"evt\":\"ltable\",\"Name\":\"binh\"}");
            server.send("{\"evt\":\"jtable\",\"N\":\"cuong\"}");
            for (int i = 0; i < 200 && taken.size() < 2; i++) {
                Screens.settle(50);
            }
            synchronized (taken) {
                assertEquals("[{\"evt\":\"uag\",\"ag\":123456,\"lq\":0,\"vip\":1}, {\"evt\":\"jtable\",\"N\":\"cuong\"}]", taken.toString());
            }
        }
    }
}
