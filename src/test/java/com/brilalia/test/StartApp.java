package com.brilalia.test;

import android.app.Activity;

import com.api.json.GameBaiVip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the program (run by ./start, not by the tests): the launcher, then each screen it
 * opens, until none opens within a few seconds; prints the texts of the last and writes its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(GameBaiVip.class).setup().get();
        Activity shown = Screens.follow(launcher, Long.getLong("start.settle", 4000));
        Screens.settle(500);
        System.out.println("SCREEN " + shown.getClass().getName());
        for (String text : Screens.texts(shown)) {
            System.out.println("TEXT " + text);
        }
        String file = System.getProperty("start.png", "target/start.png");
        Screens.png(shown, file);
        System.out.println("PNG " + file);
    }
}
