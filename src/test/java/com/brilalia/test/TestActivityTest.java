/*
 * Checks that building TestActivity prints two lines per card, the name and then the code, by
 * capturing System.out while setup runs. This gives 104 lines for 52 cards, from A bich with 13 to
 * K co with 51.
 */
package com.brilalia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void printsTheNameAndCodeOfEachCard() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush puts each println into the buffer at once; the finally block restores the real
        // stream even if setup throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Robolectric.buildActivity(TestActivity.class).setup();
        } finally {
            System.setOut(out);
        }
        // trim drops the outer line breaks, and \R matches \n and \r\n alike, so the count does
        // not depend on the line ending.
        String[] lines = printed.toString().trim().split("\\R");
        assertEquals(104, lines.length);
        assertEquals("A bich", lines[0]);
        assertEquals("13", lines[1]);
        assertEquals("K co", lines[102]);
        assertEquals("51", lines[103]);
        assertTrue(printed.toString().contains("10 ro"));
    }
}
