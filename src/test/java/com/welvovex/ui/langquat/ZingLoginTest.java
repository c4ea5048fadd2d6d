/*
 * Runs ZingLogin against a local GameServer and checks what a player sees. A good login reaches
 * the menu, sends the login line and stores the name. An empty field is refused before anything is
 * sent. The server's refusal shows in a dialog, and an address nothing listens on ends in the
 * no-server message.
 */
package com.welvovex.ui.langquat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.brilalia.network.SocketClient;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZingLoginTest {

    /**
     * The status text of the login screen; the last test polls it until it is no longer empty.
     */
    private static String message(ZingLogin login) {
        return ((TextView) login.findViewById(R.id.login_message)).getText().toString();
    }

    @Test
    public void aLoginOpensTheMenuWithThePlayersRecord() throws Exception {
        try (GameServer server = GameServers.serve()) {
            Activity menu = GameServers.logIn("hoang");
            // GameServers.logIn types the password secret, and the line must match exactly, key
            // order included.
            assertEquals("{\"evt\":\"login\",\"U\":\"hoang\",\"P\":\"secret\"}", GameServers.awaitReceived(server, "login"));
            GameServers.awaitReceived(server, "\"evt\":\"7\"");
            assertTrue(Screens.texts(menu).containsAll(java.util.Arrays.asList("hoang", "100,000 Xu", "Cấp 0")));
            // Every game and the roulette are whole on the screen, with the announcement bar up too.
            server.send("{\"evt\":\"SAON\",\"data\":\"Chào mừng\"}");
            GameServers.awaitShown(menu, "Chào mừng", true);
            Screens.settle(100);
            // The announcement is awaited first, so the count of 11 is taken with the bar shown.
            assertEquals(11, Screens.assertWhole(menu.findViewById(R.id.menu_games)));
            Screens.png(menu, "target/menu.png");
            assertEquals("hoang", PreferenceManager.getDefaultSharedPreferences(menu).getString("username", null));
        }
    }

    @Test
    public void anEmptyNameOrPasswordIsRefusedOnTheScreen() throws Exception {
        try (GameServer server = GameServers.serve()) {
            ZingLogin login = Robolectric.buildActivity(ZingLogin.class).setup().get();
            GameServers.typeLogin(login, "hoang", "");
            assertEquals(login.getString(R.string.login_empty), message(login));
            // A name of a single space counts as empty too.
            GameServers.typeLogin(login, " ", "secret");
            assertEquals(login.getString(R.string.login_empty), message(login));
            Screens.settle(300);
            // After 300 ms the server has still received no line, so the refusal happens on the
            // client alone.
            assertTrue(server.received.isEmpty());
        }
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        // Scripted so that the login is answered with a salert message instead of the built-in
        // login record.
        try (GameServer server = GameServers.serve("on login", "{\"evt\":\"salert\",\"data\":\"Sai mật khẩu\"}")) {
            ZingLogin login = Robolectric.buildActivity(ZingLogin.class).setup().get();
            GameServers.typeLogin(login, "hoang", "wrong");
            GameServers.awaitReceived(server, "login");
            Screens.settle(500);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals("Sai mật khẩu", ((TextView) shown.findViewById(R.id.message_text)).getText().toString());
            // No activity may start within 300 ms, so the player stays on the login screen.
            assertNull(Screens.nextStarted(300));
            Screens.png(login, "target/login-refused.png");
        }
    }

    @Test
    public void noServerIsToldOnTheScreen() throws Exception {
        int closed;
        // Binding port 0 gets a free port, and closing it leaves a port nothing listens on, so the
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        // The singleton may still hold a connection from an earlier test, so it is dropped first
        // to make the login dial the new address.
        SocketClient.getInstance().disconnect();
        SocketClient.address = "127.0.0.1:" + closed;
        ZingLogin login = Robolectric.buildActivity(ZingLogin.class).setup().get();
        GameServers.typeLogin(login, "hoang", "secret");
        // Polls in 50 ms steps for up to 10 s until a message appears.
        long end = System.currentTimeMillis() + 10000;
        while (message(login).isEmpty() && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        assertEquals(login.getString(R.string.login_no_server), message(login));
    }
}
