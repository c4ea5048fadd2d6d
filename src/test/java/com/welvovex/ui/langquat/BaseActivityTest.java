/*
 * Checks BaseActivity's static screen sizing once a ZingLogin has started under Robolectric.
 * Lengths given for a 640x360 dp design become pixels of the configured screen, and layout sizes
 * and margins are set in those units. Text sizes follow density only and go to the views of a
 * group by tag.
 */
package com.welvovex.ui.langquat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void designUnitsAreTheScreenOf640x360Dp() {
        ZingLogin login = Robolectric.buildActivity(ZingLogin.class).setup().get();
        assertSame(login, BaseActivity.getCurrent());
        // xhdpi doubles 640 dp to 1280 px, so one design unit is 2 px here and 62 becomes 124.
        assertEquals(1280, BaseActivity.screenWidth);
        assertEquals(124, BaseActivity.scale(62));
        assertEquals(17.48f, BaseActivity.baseTextSize, 0.01f);
    }

    @Test
    @Config(qualifiers = "w480dp-h270dp-land-mdpi")
    public void sizesFollowTheRealScreen() {
        ZingLogin login = Robolectric.buildActivity(ZingLogin.class).setup().get();
        assertEquals(270, BaseActivity.screenHeight);
        // At mdpi the screen is 480x270 px, three quarters of the design: 62 gives 46.5, expected
        // as 47, and 160 gives exactly 120.
        assertEquals(47, BaseActivity.scale(62));
        assertEquals(120, BaseActivity.scaledWidth(160));
        TextView view = new TextView(login);
        LinearLayout row = new LinearLayout(login);
        row.addView(view);
        // The view is put in a LinearLayout first so it has layout params to size and give a top
        // margin. Height 82 gives 61.5, expected as 62, and margin 8 gives 6.
        BaseActivity.setSize(view, 62, 82);
        BaseActivity.setTopMargin(view, 8);
        assertEquals(47, view.getLayoutParams().width);
        assertEquals(62, view.getLayoutParams().height);
        assertEquals(6, ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void textSizesGoToTheTaggedViewsOfAGroup() {
        ZingLogin login = Robolectric.buildActivity(ZingLogin.class).setup().get();
        LinearLayout group = new LinearLayout(login);
        LinearLayout inner = new LinearLayout(login);
        TextView tagged = new TextView(login);
        TextView other = new TextView(login);
        tagged.setTag("size18");
        inner.addView(tagged);
        group.addView(inner);
        group.addView(other);
        other.setTextSize(10);
        // Sizes are in sp, so 18 becomes 36 px at xhdpi with no design scaling, while the untagged
        // view keeps its own 10 sp, which is 20 px.
        BaseActivity.setTextSizeByTag(group, "size18", 18);
        assertEquals(36f, tagged.getTextSize(), 0.01f);
        assertEquals(20f, other.getTextSize(), 0.01f);
        BaseActivity.applyTextSize(group, 12);
        assertEquals(24f, other.getTextSize(), 0.01f);
    }
}
