/*
 * Checks the lock-password dialog that GameRoulette shows while the static User.pass is above
 * zero. A typed password goes to the server as a pass event, and the server's error field decides
 * whether the dialog stays open or closes and clears User.pass. A logout button leaves for the
 * login activity instead.
 */
package com.brilalia.game.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brilalia.logic.User;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.ZingLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/** The lock password that a locked account (login "Pass" > 0) gives before it plays roulette. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordDialogTest {

    @After
    public void unlock() {
        // User.pass is static, so it is reset after each test; otherwise the next roulette screen
        // in the same run would open locked.
        User.pass = 0;
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneUnlocks() throws Exception {
        try (GameServer server = GameServers.serve()) {
            Activity menu = GameServers.logIn("tester");
            // It is set after the login and before the roulette opens, so the dialog is already
            // showing when the screen comes up.
            User.pass = 1; // as a login record whose "Pass" is 1 leaves it
            GameRoulette roulette = RouletteRoundTest.fromMenu(menu);
            PasswordDialog dialog = roulette.passwordDialog;
            assertTrue(dialog.isShowing());
            EditText field = (EditText) dialog.findViewById(R.id.pwd);
            field.setText("1111");
            dialog.findViewById(R.id.sendpwd).performClick();
            GameServers.awaitReceived(server, "{\"evt\":\"pass\",\"P\":\"1111\"}");
            // error 1 refuses the password: the message shows, the dialog stays open and User.pass
            // keeps 1.
            server.send("{\"evt\":\"pass\",\"error\":1}");
            GameServers.awaitShown(roulette, "Mật khẩu không đúng", true);
            assertTrue(dialog.isShowing());
            assertEquals(1, User.pass);
            field.setText("2222");
            // The Enter key on the field sends the same request as the button, carrying the new
            // text.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            GameServers.awaitReceived(server, "{\"evt\":\"pass\",\"P\":\"2222\"}");
            // error 0 accepts the password: once the reply settles, the dialog closes and
            // User.pass drops to 0.
            server.send("{\"evt\":\"pass\",\"error\":0}");
            Screens.settle(300);
            assertFalse(dialog.isShowing());
            assertEquals(0, User.pass);
        }
    }

    @Test
    public void theLockedPlayerMayLogOutInstead() {
        User.pass = 1;
        // No server is needed here. The dialog shows on a screen opened directly, and logout
        // closes it, finishes the activity and starts the login activity.
        GameRoulette roulette = GameRouletteTest.open(5000);
        roulette.passwordDialog.findViewById(R.id.logout).performClick();
        assertFalse(roulette.passwordDialog.isShowing());
        assertTrue(roulette.isFinishing());
        assertEquals(ZingLogin.class.getName(), shadowOf(roulette).getNextStartedActivity().getComponent().getClassName());
    }
}
