/*
 * Tests the Facebook friend-invite screen from the menu, once logged out and once logged in. The
 * access token and the GraphRequest.graph map of canned responses are both static, so logOut
 * clears them after every test. The logged-in test loads three invitable friends before opening
 * the screen. It then filters and chooses friends, invites them, and checks the fb requests the
 * server receives.
 */
package com.brilalia.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.vn.bai0102.xocdia.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteFBDialogTest {

    @After
    public void logOut() {
        // Without this, a token set by one test would carry into the next, and the logged-out test
        // would see a logged-in screen.
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.graph.clear();
    }

    @Test
    public void loggedOutTheScreenOpensEmptyAndSendsNothing() throws Exception {
        try (GameServer server = Journeys.serve(0, 0)) {
            InviteFBDialog invite = Journeys.fromMenu("Mời bạn Facebook", InviteFBDialog.class);
            // With no token the list never gets an adapter, and pressing invite then sends no fb
            // request.
            assertEquals(null, ((ListView) invite.findViewById(R.id.list)).getAdapter());
            invite.findViewById(R.id.btnInvite).performClick();
            Screens.png(invite, "target/fb-invite-logged-out.png");
            assertTrue(Journeys.received(server, "fb").isEmpty());
            invite.findViewById(R.id.close).performClick();
            assertTrue(invite.isFinishing());
        }
    }

    @Test
    public void friendsAreFoundChosenAndInvited() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("token-lan", Arrays.asList("user_friends")));
        // The key is the Graph path the screen requests. Only the first friend has a picture,
        // which points at a bundled drawable, so rows without a picture are covered too.
        GraphRequest.graph.put("v2.4/me/invitable_friends", "{\"data\":["
                + "{\"id\":\"inv1\",\"name\":\"Nguyễn Văn Đức\",\"picture\":{\"data\":{\"url\":\"drawable://" + R.drawable.default_avatar + "\"}}},"
                + "{\"id\":\"inv2\",\"name\":\"Trần Thị Hoa\"},{\"id\":\"inv3\",\"name\":\"Lê Đức Anh\"}]}");
        try (GameServer server = Journeys.serve(0, 0)) {
            InviteFBDialog invite = Journeys.fromMenu("Mời bạn Facebook", InviteFBDialog.class);
            ListView list = (ListView) invite.findViewById(R.id.list);
            assertEquals(3, list.getAdapter().getCount());
            // The user's access token is not written to the log.
            for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
                // Every log line written so far is scanned for the token string.
                assertFalse(line.msg.contains("token-lan"));
            }
            // The search ignores diacritics: duc keeps the two names containing Đức, in list
            // order, and drops Trần Thị Hoa.
            Journeys.type(invite, R.id.edtsearch, "duc");
            // The filtered result is waited for before the rows are counted.
            Screens.settle(300);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Lê Đức Anh", ((FriendItem) list.getAdapter().getItem(1)).name);
            // After filtering, row 1 is Lê Đức Anh, so inv3 is the only id invited.
            CheckBox second = (CheckBox) list.getChildAt(1).findViewById(R.id.checkbox);
            second.performClick();
            assertTrue(second.isChecked());
            Screens.png(invite, "target/fb-invite-chosen.png");
            invite.findViewById(R.id.btnInvite).performClick();
            assertEquals("{\"evt\":\"fb\",\"Data\":[\"inv3\"]}", GameServers.awaitReceived(server, "\"fb\""));
            // error 0 together with AG reports the reward and a new balance.
            server.send("{\"evt\":\"fb\",\"error\":0,\"AG\":101000}");
            GameServers.awaitShown(invite, "Nhận thưởng Facebook thành công", true);
            // Select-all chooses every friend in the full list, not only the filtered rows: the
            // second request carries inv1, inv2 and inv3. The button's label changes to the
            // deselect text.
            invite.findViewById(R.id.selectAll).performClick();
            Screens.settle(200);
            assertTrue(Screens.texts(invite).contains("Bỏ chọn"));
            invite.findViewById(R.id.btnInvite).performClick();
            assertEquals(2, Journeys.received(server, "fb").size());
            assertTrue(Journeys.received(server, "fb").get(1).contains("\"inv1\",\"inv2\",\"inv3\""));
        }
    }
}
