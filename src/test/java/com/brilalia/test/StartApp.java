/*
 * Starts the app at its launcher class and follows whichever screens open on their own, using the
 * same settle time each time. It logs in only when the first screen reached is ZingLogin, and it
 * opens a game from the menu only after that login. It then reports the last screen: its class,
 * every text on it, and a PNG of it.
 */
package com.brilalia.test;

import android.app.Activity;

import com.api.json.GameBaiVip;
import com.welvovex.ui.langquat.ZingLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the program (run by ./start, not by the tests): the launcher, then each screen it
 * opens, until none opens within a few seconds; prints the texts of the last and writes its PNG.
 * With start.login (NAME[:PASSWORD]) it logs in on the login screen, and with start.game (a game's
 * name on the menu) it opens that game's lobby.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(GameBaiVip.class).setup().get();
        // start.settle is in milliseconds, with a default of 4000; follow treats a screen as the
        // last one when nothing else opens within that time.
        Activity shown = Screens.follow(launcher, Long.getLong("start.settle", 4000));
        String login = System.getProperty("start.login");
        if (login != null && shown instanceof ZingLogin) {
            // The limit of 2 splits only at the first colon, so a password may itself contain
            // colons; with no colon, user has one element and the default password is typed.
            String[] user = login.split(":", 2);
            GameServers.typeLogin((ZingLogin) shown, user[0], user.length > 1 ? user[1] : "123456");
            shown = Screens.follow(shown, Long.getLong("start.settle", 4000));
            // start.game is read only inside the login branch, because the menu that lists the
            // games is reached through the login.
            if (System.getProperty("start.game") != null) {
                GameServers.clickText(shown, System.getProperty("start.game"));
                shown = Screens.follow(shown, Long.getLong("start.settle", 4000));
            }
        }
        // The half-second settle lets late drawing and text updates finish before the texts are
        // read and the picture is taken.
        Screens.settle(500);
        System.out.println("SCREEN " + shown.getClass().getName());
        for (String text : Screens.texts(shown)) {
            // Newlines are flattened so that each text stays on a single TEXT line of the output.
            System.out.println("TEXT " + text.replace('\n', ' '));
        }
        String file = System.getProperty("start.png", "target/start.png");
        Screens.png(shown, file);
        System.out.println("PNG " + file);
    }
}
