/*
 * Tests the forced rename that follows a RUF event after login: RenameDialog opens with no close
 * button, and back does not leave it. Local checks on the typed name answer in txtStatus without
 * contacting the server. A name that passes is sent as NRULQ, and the server's answer decides
 * whether the dialog stays open or closes and updates GameKeys' username.
 */
package com.brilalia.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brilalia.activity.MenuActivity;
import com.brilalia.logic.GameKeys;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenameDialogTest {

    /** After the login the server asks for a name of the player's own ("RUF"): the rename dialog opens, for good. */
    private static RenameDialog forcedRename(GameServer server) throws Exception {
        GameServers.logIn("lan");
        server.send("{\"evt\":\"RUF\",\"U\":\"fb_100200\"}");
        RenameDialog rename = Journeys.opened(RenameDialog.class);
        // With close hidden, the only way out is a name that the server accepts.
        assertEquals(View.GONE, rename.findViewById(R.id.close).getVisibility());
        return rename;
    }

    private static String submit(RenameDialog rename, String name) {
        Journeys.type(rename, R.id.name, name);
        rename.findViewById(R.id.btnRename).performClick();
        // The status is read right after the click, so it holds the local verdict and not any
        // server reply.
        return ((TextView) rename.findViewById(R.id.txtStatus)).getText().toString();
    }

    @Test
    public void eachKindOfBadNameIsRefusedOnTheDialog() throws Exception {
        try (GameServer server = Journeys.serve(0, 0)) {
            RenameDialog rename = forcedRename(server);
            // Three local rules are checked here: at least 6 characters (an.12 has 5), no spaces,
            // and a letter or digit first. Dots inside the name are allowed, as an.nguyen passes.
            assertEquals("Tên ngắn hơn 6 ký tự", submit(rename, "an.12"));
            assertEquals("Tên chứa ký tự không hợp lệ", submit(rename, "an nguyen"));
            assertEquals("Ký tự đầu tiên phải là chữ cái hoặc số", submit(rename, ".annguyen"));
            Screens.png(rename, "target/rename-refused-locally.png");
            // Back is ignored while the rename is forced, and none of the refused names reached
            // the server.
            rename.onBackPressed();
            assertFalse(rename.isFinishing());
            assertTrue(Journeys.received(server, "NRULQ").isEmpty());
        }
    }

    @Test
    public void theServerRefusesOneNameAndAcceptsTheNext() throws Exception {
        try (GameServer server = Journeys.serve(0, 0)) {
            RenameDialog rename = forcedRename(server);
            assertEquals("Tên hợp lệ", submit(rename, "an.nguyen"));
            assertEquals("{\"evt\":\"NRULQ\",\"U\":\"an.nguyen\"}", GameServers.awaitReceived(server, "an.nguyen"));
            // NRULQ with data 2 is a refusal: the message shows and the dialog stays open for
            // another try.
            server.send("{\"evt\":\"NRULQ\",\"data\":2}");
            GameServers.awaitShown(rename, "Đổi tên không thành công, hãy chọn tên khác", true);
            assertFalse(rename.isFinishing());
            Screens.png(rename, "target/rename-refused-by-server.png");
            submit(rename, "an_nguyen90");
            GameServers.awaitReceived(server, "an_nguyen90");
            // The acceptance arrives as a rename event with error 0, not as NRULQ, and it stores
            // the name that was just sent as the username.
            server.send("{\"evt\":\"rename\",\"error\":0}");
            GameServers.awaitShown(rename, "Đổi tên thành công", true);
            assertTrue(rename.isFinishing());
            assertEquals("an_nguyen90", GameKeys.getInstance().getUsername());
        }
    }
}
