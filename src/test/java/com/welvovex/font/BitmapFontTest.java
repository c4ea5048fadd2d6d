/*
 * Checks BitmapFont's scaling and centring by drawing text into bitmaps and measuring which
 * columns received any non-transparent pixel. It checks StarFieldView's delayed start by drawing
 * the view at intervals. PNGs of a grid of BubbleView samples and of the star field are written
 * for inspection.
 */
package com.welvovex.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.brilalia.test.Screens;
import com.brilalia.util.CodeUtil;
import com.welvovex.game.BubbleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapFontTest {

    /** The leftmost and rightmost columns with a drawn pixel, or {-1, -1}. */
    private static int[] drawnColumns(Bitmap bitmap) {
        // Scans column by column and leaves a column at its first drawn pixel. span[0] is set
        // once, and span[1] ends as the last column with anything drawn.
        int[] span = { -1, -1 };
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    span[0] = span[0] < 0 ? x : span[0];
                    span[1] = x;
                    break;
                }
            }
        }
        return span;
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out; a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsNumbersAndWordsCentredWithTheirGlyphs() throws Exception {
        Activity table = Robolectric.buildActivity(Activity.class).setup().get();
        BitmapFont font = new BitmapFont(table);
        // 720 px high: glyphs are 1.1 * 720 / 600 = 1.32 times their 30 px image.
        assertEquals(39.6f, font.getHeight("r", 1f), 0.01f);

        Bitmap word = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        // The second argument picks the glyph set, the same key that getHeight takes; the text is
        // centred on x 200.
        font.drawText(new Canvas(word), "r", "THẮNG", 200, 50, 1f, 255);
        // Five glyphs of 2 + 20 px, centred on 200: 145.2 px wide, the first 2.64 px in.
        int[] span = drawnColumns(word);
        // 5 × 22 px × 1.32 = 145.2 px, so centred on 200 the text starts at 127.4. The first ink
        // is 2.64 px later, at about 130, and the last is at 127.4 + 145.2 = 272.6.
        assertEquals(130, span[0], 1);
        assertEquals(272, span[1], 1);
        // Column 134 at mid-height lies inside the first glyph, whose pixel there must be exactly
        // #e53935 at full opacity.
        assertEquals(Color.parseColor("#e53935"), word.getPixel(134, 50));

        Bitmap amount = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        font.drawText(new Canvas(amount), "gold-y", "+" + CodeUtil.formatMoney(1000), 200, 50, 1f, 255);
        // The gold fonts are 1.2 times larger: "+" and "1" 22 px, "," 12 px, three "0" 22 px each.
        int[] amountSpan = drawnColumns(amount);
        // 22 + 22 + 12 + 3 × 22 = 122 px unscaled. Times 1.32 × 1.2 = 1.584, that is 193.2 px,
        // which starts at 103.4. The first ink comes 2 × 1.584 = 3.17 px later, at about 106.5.
        assertEquals(200 - 122 * 1.32f * 1.2f / 2 + 2 * 1.32f * 1.2f, amountSpan[0], 1.5f);

        FrameLayout root = new FrameLayout(table);
        table.setContentView(root);
        String[][] bubbles = { { "gold-y", "+1,000", "1" }, { "gold-w", "-2,500", "1" }, { "r", "Thắng", "2" },
            { "w", "Thua", "3" }, { "y", "Bộ Đội", "4" }, { "r", "8 điểm", "4" }, { "y", "Theo", "4" }, { "r", "Sáp", "4" } };
        for (int i = 0; i < bubbles.length; i++) {
            // Each row gives the glyph set, the text, and the integer passed as the last
            // BubbleView argument.
            BubbleView bubble = new BubbleView(table, font, bubbles[i][0], bubbles[i][1], Integer.parseInt(bubbles[i][2]));
            FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(360, 117);
            // Three bubbles per row, 400 px apart across and 140 px apart down, so the eight
            // 360×117 bubbles do not overlap.
            at.leftMargin = 20 + (i % 3) * 400;
            at.topMargin = 20 + (i / 3) * 140;
            root.addView(bubble, at);
        }
        Screens.settle(100);
        Screens.png(table, "target/bitmap-font.png");
    }

    @Test
    public void starFieldStartsAfterItsDelayAndFliesOut() throws Exception {
        Activity table = Robolectric.buildActivity(Activity.class).setup().get();
        StarFieldView stars = new StarFieldView(table);
        // With a 300 ms delay, nothing is drawn after 50 ms, something is drawn 400 ms later, and
        // 300 ms after that the drawn span has widened on both sides.
        stars.setDelay(300);
        FrameLayout root = new FrameLayout(table);
        root.setBackgroundColor(Color.rgb(0, 80, 40));
        root.addView(stars, new FrameLayout.LayoutParams(312, 312));
        table.setContentView(root);
        Screens.settle(50);
        // -1 in the first slot means no column has a drawn pixel.
        assertEquals(-1, drawnColumns(draw(stars))[0]);

        // These are real sleeps, not looper time, and draw is called directly, so the change
        // between the two drawings comes from elapsed wall-clock time.
        Thread.sleep(400);
        int[] early = drawnColumns(draw(stars));
        Thread.sleep(300);
        int[] later = drawnColumns(draw(stars));
        assertTrue(early[0] >= 0);
        assertTrue(later[0] < early[0] && later[1] > early[1]);
        Screens.png(table, "target/star-field.png");
    }
}
