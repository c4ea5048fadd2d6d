/*
 * Drives the roulette betting activity under Robolectric on a landscape 640×360 dp screen with
 * native graphics, with no server. open() puts a name and balance into the User singleton and
 * builds the activity. touch() and touchCell() feed raw down events to its root the way a finger
 * would. Each test then reads the activity's fields (betAmount, totalBet, betsLocked, the board's
 * amount per cell) and the texts of its views. RouletteRoundTest and PasswordDialogTest reuse
 * these helpers.
 */
package com.brilalia.game.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brilalia.logic.User;
import com.brilalia.test.Screens;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.YanivPreferencesScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The betting screen's own jobs: chips, bets by touch, undo, clear and restore, countdown, settings, home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRouletteTest {

    /**
     * The balance goes into the User singleton before the activity is built because the starting
     * chip depends on it: 5000 starts on a bet of 1 and 200000 on 500.
     */
    static GameRoulette open(int balance) {
        User.getInstance().setUsername("tester");
        User.getInstance().setAg(balance);
        GameRoulette roulette = Robolectric.buildActivity(GameRoulette.class).setup().get();
        // Lets the posted layout and start-up work run, so the board's cell rectangles and the
        // texts exist when a test reads them.
        Screens.settle(200);
        return roulette;
    }

    /** A finger on the screen at (x, y), as the system hands it to the root. */
    static void touch(GameRoulette roulette, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no up; every touch test here shows that the bet is
        // placed on the down alone.
        roulette.root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Screens.settle(20);
    }

    /** A finger on the middle of a cell of the board. */
    static void touchCell(GameRoulette roulette, int cell) {
        // cellRect is in the board's own coordinates. Only x is shifted, by the board's left edge,
        // and y is used as it is, so this hits the cell only while the board's top meets the
        // root's top.
        RectF rect = roulette.extendView.cellRect(cell);
        touch(roulette, roulette.extendView.getLeft() + rect.centerX(), rect.centerY());
    }

    static String text(GameRoulette roulette, int id) {
        return ((TextView) roulette.findViewById(id)).getText().toString();
    }

    @Test
    public void eachChipSetsTheBetAndIsTheOnlyOneHighlighted() {
        GameRoulette roulette = open(5000);
        int[] chips = { R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8,
                R.id.img_9, R.id.img_10 };
        assertEquals(1, roulette.betAmount);
        for (int i = 0; i < chips.length; i++) {
            roulette.findViewById(chips[i]).performClick();
            assertEquals(ChipClickListener.VALUES[i], roulette.betAmount);
            // Chip i sets betAmount to ChipClickListener.VALUES[i], and this loop checks that the
            // clicked chip alone has a background and every other chip has none.
            for (int j = 0; j < chips.length; j++) {
                Drawable background = roulette.findViewById(chips[j]).getBackground();
                assertEquals(i == j, background != null);
            }
        }
        // A rich player starts on the sixth chip, and it bets.
        roulette = open(200000);
        assertEquals(500, roulette.betAmount);
    }

    @Test
    public void touchesBetOnNumbersAndOutsideBetsButNotOffTheBoard() throws Exception {
        GameRoulette roulette = open(5000);
        touchCell(roulette, 17);
        // From here on each touch bets 10, the third chip's value, as the amounts on cells 45 and
        // 40 show.
        roulette.findViewById(R.id.img_3).performClick();
        touchCell(roulette, 45); // red
        touchCell(roulette, 40); // 1-12
        touchCell(roulette, 37); // column of the top row
        // A touch on the wheel rather than the board. The total of 31 is 1 on cell 17 plus 10 on
        // each of cells 45, 40 and 37, so this touch adds nothing.
        touch(roulette, roulette.wheel.getWidth() / 2, roulette.wheel.getHeight() / 2);
        Screens.png(roulette, "target/roulette-bets.png");
        assertEquals(31, roulette.totalBet);
        assertEquals(1, roulette.extendView.amountOn(17));
        assertEquals(10, roulette.extendView.amountOn(45));
        assertEquals(10, roulette.extendView.amountOn(40));
        assertEquals("31", text(roulette, R.id.txt_so_b));
        assertTrue(roulette.spinLayout.isEnabled() && roulette.undoLayout.isEnabled());
        // numbersOf gives the numbers a cell covers: 18 for cell 45, and for cell 37 twelve
        // numbers running from 3 to 36.
        assertEquals(18, ExtendView.numbersOf(45).length);
        assertEquals(3, ExtendView.numbersOf(37)[0]);
        assertEquals(36, ExtendView.numbersOf(37)[11]);
    }

    @Test
    public void undoTakesTheLastChipOff() {
        GameRoulette roulette = open(5000);
        touchCell(roulette, 5);
        roulette.findViewById(R.id.img_2).performClick();
        touchCell(roulette, 5);
        // Undo takes off the last placement whole: after 1 and then the second chip's amount on
        // cell 5, one undo leaves 1.
        roulette.undoLayout.performClick();
        assertEquals(1, roulette.totalBet);
        assertEquals(1, roulette.extendView.amountOn(5));
        roulette.undoLayout.performClick();
        // The third undo finds nothing left to take, and the total stays at 0.
        roulette.undoLayout.performClick();
        assertEquals(0, roulette.totalBet);
        assertEquals("0", text(roulette, R.id.txt_so_b));
    }

    @Test
    public void clearingOffersToRestoreAndRestoringPutsTheBetsBack() {
        GameRoulette roulette = open(5000);
        touchCell(roulette, 0);
        touchCell(roulette, 44);
        // With bets on the board this button clears them and relabels itself; a second click puts
        // the cleared bets back and brings the first label back.
        roulette.repeatLayout.performClick();
        assertEquals(0, roulette.extendView.totalBet());
        assertEquals("0", text(roulette, R.id.txt_so_b));
        assertEquals("Đặt lại", text(roulette, R.id.txt_datlai));
        roulette.repeatLayout.performClick();
        assertEquals(1, roulette.extendView.amountOn(0));
        assertEquals(1, roulette.extendView.amountOn(44));
        assertEquals("Bỏ hết", text(roulette, R.id.txt_datlai));
    }

    @Test
    public void theTwentySecondsOfBettingEndInASpin() {
        GameRoulette roulette = open(5000);
        assertTrue(Screens.texts(roulette).contains("Đặt cược: 20 giây"));
        touchCell(roulette, 9);
        // Ten seconds of main-looper time take the counter from 20 to 10. Eleven more pass its
        // end, which locks betting and removes the counter text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(Screens.texts(roulette).contains("Đặt cược: 10 giây"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(roulette.betsLocked);
        assertFalse(Screens.texts(roulette).toString().contains("Đặt cược"));
        // Once locked, touches place nothing.
        touchCell(roulette, 10);
        assertEquals(0, roulette.extendView.amountOn(10));
    }

    @Test
    public void settingsOpenTheSettingsScreenAndHomeLeaves() {
        GameRoulette roulette = open(5000);
        roulette.findViewById(R.id.setting).performClick();
        Intent settings = shadowOf(roulette).getNextStartedActivity();
        assertEquals(YanivPreferencesScreen.class.getName(), settings.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so this passes only when the activity puts
        // "ingame" explicitly as false. The null that follows shows that no second activity was
        // started.
        assertFalse(settings.getBooleanExtra("ingame", true));
        assertNull(shadowOf(roulette).getNextStartedActivity());
        roulette.findViewById(R.id.re_home).performClick();
        assertTrue(roulette.isFinishing());
    }
}
