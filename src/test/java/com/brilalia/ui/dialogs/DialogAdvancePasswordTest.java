/*
 * Drives the lock-password screen opened from the menu, with the lock state taken from the PD
 * field of the login record. In these tests 0 means no lock and -1 means a lock is already set.
 * Each test fills the three fields (old, new, repeat) and presses a button. It then checks the
 * changea request that was sent, answers it, and checks the message shown, GameKeys.lockState, and
 * whether the screen closed.
 */
package com.brilalia.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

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
public class DialogAdvancePasswordTest {

    private static DialogAdvancePassword open() throws Exception {
        return Journeys.fromMenu("Mật khẩu khóa", DialogAdvancePassword.class);
    }

    /**
     * The fields are old password, new password, then the repeated new password.
     */
    private static void fill(DialogAdvancePassword lock, String old, String password, String again) {
        Journeys.type(lock, R.id.edtp1, old);
        Journeys.type(lock, R.id.edtp2, password);
        Journeys.type(lock, R.id.edtp3, again);
    }

    @Test
    public void aLockIsSetWhereNoneWas() throws Exception {
        try (GameServer server = Journeys.serve(0, 0)) {
            DialogAdvancePassword lock = open();
            // With no lock set, the old-password row and the remove button are hidden, so only a
            // new lock can be set.
            assertEquals(View.GONE, lock.findViewById(R.id.p1).getVisibility());
            assertEquals(View.GONE, lock.findViewById(R.id.btnhuykhoa).getVisibility());
            Screens.png(lock, "target/lock-set.png");
            fill(lock, "", "2468", "2468");
            lock.findViewById(R.id.btndatkhoa).performClick();
            // The old password goes out as an empty O and the new one as N. Comparing the whole
            // line also pins the field order.
            assertEquals("{\"evt\":\"changea\",\"O\":\"\",\"N\":\"2468\"}", GameServers.awaitReceived(server, "changea"));
            server.send("{\"evt\":\"changea\",\"error\":0}");
            GameServers.awaitShown(lock, "Đã lưu mật khẩu khóa", true);
            // After error 0 the state becomes -1, the same value the next test uses in its login
            // record for a lock that is set.
            assertEquals(-1, GameKeys.lockState);
            assertTrue(lock.isFinishing());
        }
    }

    @Test
    public void theLockIsChangedThenRemovedAndARefusalKeepsTheScreen() throws Exception {
        // A PD of -1 makes the screen offer a change instead of a new lock, as the button's label
        // shows.
        try (GameServer server = Journeys.serve(-1, 0)) {
            DialogAdvancePassword lock = open();
            assertEquals("Đổi khóa", ((Button) lock.findViewById(R.id.btndatkhoa)).getText().toString());
            Screens.png(lock, "target/lock-change.png");
            fill(lock, "2468", "1357", "1357");
            lock.findViewById(R.id.btndatkhoa).performClick();
            GameServers.awaitReceived(server, "\"N\":\"1357\"");
            // error 1 is a refusal: the message shows, but the screen stays open so the user can
            // try again.
            server.send("{\"evt\":\"changea\",\"error\":1}");
            GameServers.awaitShown(lock, "Không thành công, hãy kiểm tra mật khẩu khóa", true);
            assertFalse(lock.isFinishing());
            lock.findViewById(R.id.btnhuykhoa).performClick();
            // Removing a lock sends the old password with an empty N. Success sets lockState to 0,
            // matching the value a login record uses for no lock.
            assertEquals("{\"evt\":\"changea\",\"O\":\"2468\",\"N\":\"\"}", GameServers.awaitReceived(server, "\"N\":\"\""));
            server.send("{\"evt\":\"changea\",\"error\":0}");
            GameServers.awaitShown(lock, "Đã hủy mật khẩu khóa", true);
            assertEquals(0, GameKeys.lockState);
            assertTrue(lock.isFinishing());
        }
    }

    @Test
    public void aMismatchedConfirmationIsNotSent() throws Exception {
        try (GameServer server = Journeys.serve(0, 0)) {
            DialogAdvancePassword lock = open();
            // The repeated password differs by one digit, so the screen refuses it before anything
            // is sent.
            fill(lock, "", "2468", "2469");
            lock.findViewById(R.id.btndatkhoa).performClick();
            assertEquals("Mật khẩu nhập lại không khớp", ShadowToast.getTextOfLatestToast());
            // received first settles for 300 ms, so a request sent by mistake would have had time
            // to arrive.
            assertTrue(Journeys.received(server, "changea").isEmpty());
        }
    }
}
