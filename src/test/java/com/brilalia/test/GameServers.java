/*
 * Prepares each server test and acts on screens as a user would. A test first starts a stub server
 * through serve or serveFile, which also closes the screens of earlier tests and repoints the
 * shared SocketClient. It then logs in through the login screen to reach the menu. The remaining
 * helpers click by visible text or wait for a line on the server or a text on screen. They poll
 * with Screens.settle, so work handed to the main looper runs between checks.
 */
package com.brilalia.test;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilalia.network.SocketClient;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.ZingLogin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;

/** Runs the stand-in game server in the test's process and logs in through the login screen. */
public final class GameServers {
    private GameServers() {
    }

    /** A stand-in with the given script lines (none: built-in answers only); the client points at it. */
    public static GameServer serve(String... script) throws IOException {
        String file = null;
        if (script.length > 0) {
            File written = File.createTempFile("script", ".txt");
            written.deleteOnExit();
            // The lines are joined with newlines and end with one, so the last line is whole too;
            // the file is deleted when the JVM exits.
            Files.write(written.toPath(), String.join("\n", script).concat("\n").getBytes(StandardCharsets.UTF_8));
            file = written.getPath();
        }
        return serveFile(file);
    }

    /** A stand-in with the script of the given file (null: built-in answers only); the screens of earlier tests close, the client points at it. */
    public static GameServer serveFile(String file) throws IOException {
        // Port 0 takes a free port, which port() gives back.
        GameServer server = GameServer.start(0, file);
        // Earlier screens close first so their tables stop taking lines. Then the old connection
        // and dispatcher are dropped, so the next connect uses this server's address.
        Screens.closeAll();
        SocketClient.getInstance().disconnect();
        SocketClient.tableEvents = null;
        SocketClient.address = "127.0.0.1:" + server.port();
        return server;
    }

    /** Types the name and password on the login screen and presses the login button. */
    public static void typeLogin(ZingLogin login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Presses the shown view whose text is the given one (a button of the menu...). */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    private static boolean clickText(View view, String text) {
        // A hidden view and everything under it are skipped. The search goes depth first and
        // clicks the first view whose text equals the given one exactly. When that view has no
        // listener, performClick is false and the search goes on to later views.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Logs in as name and gives the screen that the login opens (the menu). */
    public static Activity logIn(String name) throws ClassNotFoundException {
        ZingLogin login = Robolectric.buildActivity(ZingLogin.class).setup().get();
        typeLogin(login, name, "secret");
        // The login must start the menu within ten seconds; the menu is then opened with that same
        // intent and given 300 ms to settle.
        Intent next = Screens.nextStarted(10000);
        assertEquals("com.brilalia.activity.MenuActivity", next.getComponent().getClassName());
        Activity menu = Screens.open(next);
        Screens.settle(300);
        return menu;
    }

    /** Waits until the server got a line containing the text; gives it. */
    public static String awaitReceived(GameServer server, String text) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The received lines are scanned under their lock, since the server adds to them as
            // lines arrive. The first match is returned, and after ten seconds the error lists
            // every line that came.
            synchronized (server.received) {
                for (String line : server.received) {
                    if (line.contains(text)) {
                        return line;
                    }
                }
            }
            Screens.settle(50);
        }
        throw new AssertionError("the server got no " + text + ": " + server.received);
    }

    /** The text of the message dialog shown last, "" when none. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may have no message text view, which also gives an empty string.
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.message_text);
        return text == null ? "" : text.getText().toString();
    }

    /** Waits until the screen shows (or no longer shows) the text, in a view or in the last message dialog or toast. */
    public static void awaitShown(Activity activity, String text, boolean shown) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // A text counts as shown when a visible view's text, the latest dialog's message or
            // the latest toast equals it. To count as not shown, all three must fail.
            boolean now = Screens.texts(activity).contains(text) || dialogText().equals(text) || text.equals(ShadowToast.getTextOfLatestToast());
            if (now == shown) {
                return;
            }
            Screens.settle(50);
        }
        throw new AssertionError((shown ? "not shown: " : "still shown: ") + text + " " + Screens.texts(activity) + " " + dialogText());
    }
}
