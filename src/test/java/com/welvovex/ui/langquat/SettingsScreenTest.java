/*
 * Drives YanivPreferencesScreen against a local GameServer. Each test logs a player in to reach
 * the menu, then opens the settings the way a screen does, through an intent with extras. It
 * clicks the screen's views and checks the stored preferences, BaseActivity's static flags, the
 * socket and the next started activity. The statics a test changes are put back afterwards, so
 * every test starts from the logged-in defaults.
 */
package com.welvovex.ui.langquat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.api.json.GameBaiVip;
import com.brilalia.game.roulette.GameRoulette;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.network.SocketClient;
import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

/** The settings dialog: opened from the screens of a logged-in player, each of its buttons and boxes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {
    /**
     * Read once at class load, so restore can put back the flavour that several tests overwrite.
     */
    private static final GameType FLAVOUR = GameConfig.gameType;
    /**
     * An invite as the server pushes it. When invites are allowed it shows as "Lan mời bạn vào bàn
     * 17, mức cược 1,000": the name comes from N, the table from id and the stake 1000 from M.
     */
    private static final String INVITE = "{\"evt\":\"ivp\",\"N\":\"Lan\",\"gameid\":8002,\"id\":17,\"M\":1000}";
    private GameServer server;
    private Activity menu;

    @Before
    public void logIn() throws Exception {
        // The server must already be listening when logIn runs, because the login line goes to it.
        server = GameServers.serve();
        menu = GameServers.logIn("an");
    }

    @After
    public void restore() throws Exception {
        // Statics are restored and the socket is dropped before the server closes, so the next
        // test gets a fresh connection.
        GameConfig.gameType = FLAVOUR;
        GameKeys.gameId = 0;
        BaseActivity.soundEnabled = BaseActivity.inviteEnabled = BaseActivity.vibrateEnabled = true;
        SocketClient.getInstance().disconnect();
        server.close();
    }

    /** The settings as a screen of the app opens them, with the given extras. */
    private static YanivPreferencesScreen open(Activity from, Intent extras) {
        from.startActivity(new Intent(from, YanivPreferencesScreen.class).putExtras(extras));
        // Robolectric records a started activity instead of launching it, so the recorded intent,
        // extras included, is built here and brought through setup.
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(YanivPreferencesScreen.class, started).setup().get();
    }

    private int logins() {
        int count = 0;
        // The server's client threads add to received concurrently, and iterating a synchronized
        // list requires holding its lock.
        synchronized (server.received) {
            for (String line : server.received) {
                // This also counts the login sent by logIn in setup, so one reconnect brings the
                // count to 2.
                count += line.contains("\"evt\":\"login\"") ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void opensFromRouletteAndCloses() throws Exception {
        GameRoulette roulette = Robolectric.buildActivity(GameRoulette.class).setup().get();
        roulette.findViewById(R.id.setting).performClick();
        YanivPreferencesScreen screen = (YanivPreferencesScreen) Screens.open(shadowOf(roulette).getNextStartedActivity());
        assertTrue(Screens.texts(screen).containsAll(java.util.Arrays.asList("CÀI ĐẶT", "Âm thanh", "Kết nối lại", "Đăng xuất")));
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachFlavourHasItsLayout() throws Exception {
        GameType[] types = {GameType.fun52, GameType.langquat, GameType.dautruong, GameType.c3, GameType.c3gold, GameType.c3lao};
        // The type is set before each open because the screen's layout differs by
        // GameConfig.gameType.
        for (GameType type : types) {
            GameConfig.gameType = type;
            YanivPreferencesScreen screen = open(menu, new Intent());
            Screens.png(screen, "target/settings-" + type + ".png");
            Screens.assertWhole(screen.getWindow().getDecorView());
            assertTrue(Screens.texts(screen).contains("Nhận lời mời"));
            // Help is shown only for fun52, and the profile button everywhere except langquat.
            assertEquals(type == GameType.fun52 ? View.VISIBLE : View.GONE, screen.findViewById(R.id.help).getVisibility());
            assertEquals(type == GameType.langquat ? View.GONE : View.VISIBLE, screen.findViewById(R.id.canhan).getVisibility());
            // c3lao writes every text in the Lao font.
            Typeface label = ((TextView) screen.findViewById(R.id.text11)).getTypeface();
            assertSame(label, ((TextView) screen.findViewById(R.id.btnLogout)).getTypeface());
            // Compared by reference with a fresh TextView's typeface: only c3lao's label may
            // differ from the default.
            assertEquals(type == GameType.c3lao, label != new TextView(screen).getTypeface());
        }
    }

    @Test
    public void checkboxesKeepTheirSettingAndInvitesStop() throws Exception {
        // The settings are opened over a game lobby, because the invite at the end must show on
        // that lobby.
        GameServers.clickText(menu, "Ba cây");
        // Waits up to 5000 ms for the lobby that the click starts.
        Activity lobby = Screens.open(Screens.nextStarted(5000));
        YanivPreferencesScreen screen = open(lobby, new Intent());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        int[] boxes = {R.id.chk1, R.id.chk2, R.id.chk3};
        String[] keys = {"refSoundOn", "nhanloimoi", "vibrate"};
        for (int i = 0; i < 3; i++) {
            CheckBox box = (CheckBox) screen.findViewById(boxes[i]);
            assertTrue(box.isChecked());
            box.performClick();
            // The default true comes back unless false was stored, so this proves the click wrote
            // the key.
            assertFalse(prefs.getBoolean(keys[i], true));
        }
        assertFalse(BaseActivity.soundEnabled || BaseActivity.inviteEnabled || BaseActivity.vibrateEnabled);
        Screens.png(screen, "target/settings-unchecked.png");
        server.send(INVITE);
        Screens.settle(500);
        // With invites off, the pushed invite must leave no dialog text.
        assertEquals("", GameServers.dialogText());

        // The next start of the app takes them up again, and the dialog shows them.
        BaseActivity.soundEnabled = BaseActivity.inviteEnabled = BaseActivity.vibrateEnabled = true;
        // The flags were forced true just above, so false afterwards can only come from
        // GameBaiVip's create reading the stored preferences.
        Robolectric.buildActivity(GameBaiVip.class).create();
        assertFalse(BaseActivity.soundEnabled || BaseActivity.inviteEnabled || BaseActivity.vibrateEnabled);
        screen = open(lobby, new Intent());
        for (int i = 0; i < 3; i++) {
            CheckBox box = (CheckBox) screen.findViewById(boxes[i]);
            assertFalse(box.isChecked());
            box.performClick();
            // The default is false this time, so true shows the click stored the key.
            assertTrue(prefs.getBoolean(keys[i], false));
        }
        assertTrue(BaseActivity.soundEnabled && BaseActivity.inviteEnabled && BaseActivity.vibrateEnabled);
        server.send(INVITE);
        // With invites back on, the same invite is now shown, with the stake written as 1,000.
        GameServers.awaitShown(lobby, "Lan mời bạn vào bàn 17, mức cược 1,000", true);
    }

    @Test
    public void logoutGoesBackToLoginOnlyWhenAllowed() throws Exception {
        // With canLogout false in game, a toast refuses the logout, no screen starts and the
        // connection stays up.
        YanivPreferencesScreen refused = open(menu, new Intent().putExtra("canLogout", false).putExtra("ingame", true));
        refused.findViewById(R.id.btnLogout).performClick();
        assertEquals("Bạn không thể đăng xuất khi đang chơi", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertTrue(SocketClient.getInstance().isConnected());

        YanivPreferencesScreen allowed = open(menu, new Intent().putExtra("canLogout", true).putExtra("ingame", true));
        allowed.findViewById(R.id.btnLogout).performClick();
        Intent login = shadowOf(allowed).getNextStartedActivity();
        assertEquals(ZingLogin.class.getName(), login.getComponent().getClassName());
        // Exactly new task and clear task, so the login screen starts a fresh task with nothing
        // below it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(allowed.isFinishing());
        assertFalse(SocketClient.getInstance().isConnected());
    }

    @Test
    public void reconnectLogsInAgainAndExitLeaves() throws Exception {
        YanivPreferencesScreen screen = open(menu, new Intent());
        screen.findViewById(R.id.btnReconnect).performClick();
        assertTrue(screen.isFinishing());
        long end = System.currentTimeMillis() + 5000;
        // Polls in 50 ms steps for up to 5 s, until the reconnect has sent a second login.
        while (logins() < 2 && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        assertEquals(2, logins());
        assertTrue(SocketClient.getInstance().isConnected());

        screen = open(menu, new Intent());
        screen.findViewById(R.id.btnExitGame).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(SocketClient.getInstance().isConnected());
    }

    @Test
    public void tableSettingsOnlyWhereAskedAndNotForPoker() throws Exception {
        // Game id 8008 keeps the table settings hidden even with both extras, while under 8002
        // both ingame and setting_visible are needed.
        GameKeys.gameId = 8008;
        Intent asked = new Intent().putExtra("ingame", true).putExtra("setting_visible", true);
        assertEquals(View.GONE, open(menu, asked).findViewById(R.id.settingTable).getVisibility());
        GameKeys.gameId = 8002;
        assertEquals(View.GONE, open(menu, new Intent().putExtra("ingame", true)).findViewById(R.id.settingTable).getVisibility());
        YanivPreferencesScreen screen = open(menu, asked);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settingTable).getVisibility());
        Screens.png(screen, "target/settings-table.png");
        screen.findViewById(R.id.settingTable).performClick();
        // The click leaves message 700 queued on the current activity's handler before the screen
        // finishes.
        assertTrue(BaseActivity.getCurrent().getHandler().hasMessages(700));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileAndHelpOpenTheSpecialScreen() throws Exception {
        // Help is visible only for fun52, so both buttons can be clicked.
        GameConfig.gameType = GameType.fun52;
        int[] buttons = {R.id.canhan, R.id.help};
        int[] appcodes = {12, 14};
        for (int i = 0; i < 2; i++) {
            YanivPreferencesScreen screen = open(menu, new Intent());
            screen.findViewById(buttons[i]).performClick();
            Intent special = shadowOf(screen).getNextStartedActivity();
            assertEquals("com.welvovex.ui.dautruong.SpecialFragmentActivity", special.getComponent().getClassName());
            // The profile button gives appcode 12 and help gives 14; the default 0 would mean the
            // extra is missing.
            assertEquals(appcodes[i], special.getIntExtra("appcode", 0));
            assertTrue(screen.isFinishing());
        }
        // In game the profile button is hidden, even for fun52.
        assertEquals(View.GONE, open(menu, new Intent().putExtra("ingame", true)).findViewById(R.id.canhan).getVisibility());
    }
}
