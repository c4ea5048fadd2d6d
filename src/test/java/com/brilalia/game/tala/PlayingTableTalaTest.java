package com.brilalia.game.tala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brilalia.logic.GameSession;
import com.brilalia.test.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayingTableTalaTest {
    private PlayingTableTala table;

    /** One step of the screen: 60 ms of its clock, and a little real time for the table's worker. */
    static void step(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private int handSize() {
        return table.ownPlayer == null ? 0 : table.ownPlayer.hand.size();
    }

    private static void png(Dialog dialog, String file) throws Exception {
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The screen after its flights have ended. */
    private void shot(String file) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Screens.png(table, file);
    }

    @Test
    public void sampleRoundPlays() throws Exception {
        GameSession.getInstance().setUsername("player_two");
        GameSession.getInstance().setAg(15000);
        table = Robolectric.buildActivity(PlayingTableTala.class).setup().get();
        for (int i = 0; i < 600 && (table.findPlayer("player_one") == null || !table.findPlayer("player_one").isReady); i++) {
            step(1);
        }
        shot("target/tala-1-join.png");
        for (int i = 0; i < 600 && handSize() < 10; i++) {
            step(1);
        }
        shot("target/tala-2-deal.png");
        for (int i = 0; i < 900 && !hasTaken(); i++) {
            step(1);
        }
        shot("target/tala-3-take.png");
        for (int i = 0; i < 900 && table.ownPlayer.melds.size() < 3; i++) {
            step(1);
        }
        shot("target/tala-4-laydown.png");
        for (int i = 0; i < 900 && ShadowDialog.getLatestDialog() == null; i++) {
            step(1);
        }
        shot("target/tala-5-finish.png");
        png(ShadowDialog.getLatestDialog(), "target/tala-6-result.png");
        System.out.println(Screens.texts(table));
    }

    private boolean hasTaken() {
        for (CardImage card : table.ownPlayer.hand) {
            if (card.taken) {
                return true;
            }
        }
        return false;
    }
}
