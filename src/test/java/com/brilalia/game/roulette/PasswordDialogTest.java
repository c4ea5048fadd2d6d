package com.brilalia.game.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brilalia.logic.User;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;
import com.brilalia.ui.dialogs.MessageDialog;
import com.welvovex.ui.langquat.ZingLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The lock password that a locked account gives before it plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordDialogTest {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneUnlocks() throws Exception {
        RouletteRoundTest.connect(null);
        User.pass = 1;
        GameRoulette roulette = GameRouletteTest.open(5000);
        PasswordDialog dialog = roulette.passwordDialog;
        assertTrue(dialog.isShowing());
        EditText field = (EditText) dialog.findViewById(R.id.pwd);
        field.setText("1111");
        dialog.findViewById(R.id.sendpwd).performClick();
        assertEquals("1111", RouletteRoundTest.received("pass").getString("P"));
        RouletteRoundTest.server.send("{\"evt\":\"pass\",\"error\":1}");
        Screens.settle(300);
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message instanceof MessageDialog);
        assertEquals("Mật khẩu không đúng", ((TextView) message.findViewById(R.id.message_text)).getText().toString());
        message.dismiss();
        assertTrue(dialog.isShowing());
        assertEquals(1, User.pass);
        field.setText("2222");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("2222", RouletteRoundTest.received("pass").getString("P"));
        RouletteRoundTest.server.send("{\"evt\":\"pass\",\"error\":0}");
        Screens.settle(300);
        assertFalse(dialog.isShowing());
        assertEquals(0, User.pass);
        RouletteRoundTest.server.close();
    }

    @Test
    public void theLockedPlayerMayLogOutInstead() {
        User.pass = 1;
        GameRoulette roulette = GameRouletteTest.open(5000);
        User.pass = 0;
        roulette.passwordDialog.findViewById(R.id.logout).performClick();
        assertFalse(roulette.passwordDialog.isShowing());
        assertTrue(roulette.isFinishing());
        assertEquals(ZingLogin.class.getName(), shadowOf(roulette).getNextStartedActivity().getComponent().getClassName());
    }
}
