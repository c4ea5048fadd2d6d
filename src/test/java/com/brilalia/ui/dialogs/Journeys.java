/*
 * Shared ways into the account dialogs. serve starts a scripted server whose login reply is filled
 * in per test, and fromMenu logs in and presses a menu button. opened takes the screen that was
 * just started, and received reads what the server got. The usual order is serve in a
 * try-with-resources block, then fromMenu or a login, then the interaction with the screen.
 */
package com.brilalia.ui.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brilalia.test.GameServers;
import com.brilalia.test.Screens;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import stubs.GameServer;

/** The account dialogs' ways in, from the login on, against the stand-in game server. */
final class Journeys {
    private Journeys() {
    }

    /** A stand-in whose login record carries the lock state ("PD") and bonus day ("OD"), with more script lines. */
    static GameServer serve(int lockState, int bonusDay, String... script) throws IOException {
        // The lines follow an "on"/reply/blank layout. "on login" triggers the reply, an evt 0
        // record whose data field is a JSON string nested inside JSON, which is why the escaping
        // is doubled. ${U} is passed through unchanged.
        List<String> lines = new ArrayList<String>(Arrays.asList("on login",
                "{\"evt\":\"0\",\"data\":\"{\\\"Userid\\\":7,\\\"Username\\\":\\\"${U}\\\",\\\"AG\\\":100000,\\\"LQ\\\":0,\\\"VIP\\\":0,\\\"G\\\":0,"
                        + "\\\"CE\\\":0,\\\"CMsg\\\":0,\\\"TPromot\\\":0,\\\"AGVay\\\":0,\\\"X\\\":0,\\\"Pass\\\":0,\\\"PD\\\":" + lockState
                        + ",\\\"A\\\":0,\\\"M\\\":\\\"\\\",\\\"Tinyurl\\\":\\\"\\\",\\\"UsernameLQ\\\":\\\"\\\",\\\"OD\\\":" + bonusDay + ",\\\"O\\\":0}\"}",
                ""));
        // A test's own script lines are added after the login entry.
        lines.addAll(Arrays.asList(script));
        return GameServers.serve(lines.toArray(new String[0]));
    }

    /** The screen that the current one opened, of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Class<T> screen) throws ClassNotFoundException {
        // Waits up to 5000 ms for an intent to be started, and fails if it names any class other
        // than the one expected.
        Intent next = Screens.nextStarted(5000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The cast matches the class name checked just above.
        T opened = (T) Screens.open(next);
        // A 200 ms settle lets the new screen finish laying out before the test touches it.
        Screens.settle(200);
        return opened;
    }

    /** Logs in and presses a button of the menu; gives the screen it opens. */
    static <T extends Activity> T fromMenu(String button, Class<T> screen) throws ClassNotFoundException {
        // Always logs in as lan; the menu screen that logIn returns is where the button text is
        // searched for.
        GameServers.clickText(GameServers.logIn("lan"), button);
        return opened(screen);
    }

    /** Writes what the dialog in front (a message, the join-group prompt) shows to a PNG file. */
    static void pngDialog(String file) throws IOException {
        Screens.png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), file);
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The lines the server got with the given evt. */
    static List<String> received(GameServer server, String evt) {
        // Waits 300 ms first, so requests still on their way reach the list before it is scanned.
        Screens.settle(300);
        List<String> found = new ArrayList<String>();
        // The list is read under its own lock, so an append made while the loop runs cannot break
        // the iteration.
        synchronized (server.received) {
            for (String line : server.received) {
                // The match is on the full evt field, so fb matches "evt":"fb" but not an event
                // whose name only starts with fb.
                if (line.contains("\"evt\":\"" + evt + "\"")) {
                    found.add(line);
                }
            }
        }
        return found;
    }
}
