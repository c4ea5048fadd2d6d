/*
 * Lets tests run screens under Robolectric as a user would. Waiting runs the main looper's queued
 * work for a while, and started screens are picked up from the application's queue and opened.
 * Each opened screen's controller goes into one shared list, which closeAll destroys before the
 * next test. Text checks and PNG captures walk or draw the visible view tree of an opened screen
 * or dialog.
 */
package com.brilalia.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Drives screens under Robolectric as a user sees them: waits, follows started screens, shows them. */
public final class Screens {
    private Screens() {
    }

    /** Idles the main looper for the given time, so that background work can hand its results on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The loop idles at least once even for 0 ms and sleeps 20 ms between idles so other
        // threads can post. The final idle runs whatever they posted during the last sleep.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so a caller can still see it.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that was started within the given time, or null. */
    public static Intent nextStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // Taking the intent removes it from the queue; one without a component is dropped and
            // the polling goes on.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            settle(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Opens the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() brings the screen through create, start and resume, and the controller is kept
        // for closeAll.
        return opened(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /**
     * Shared by all tests in the process and emptied only by closeAll.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

    /** Keeps a screen to close with the others. */
    public static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    /** Closes the screens opened so far, as leaving them would (a table stops taking the server's lines, its animations end). */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                // Each screen is destroyed even if an earlier one fails. Afterwards the list is
                // emptied and running animations are cleared, so none run into the next test.
                controller.destroy();
            } catch (RuntimeException e) {
                // its window went with the earlier test; the screen itself is destroyed
            }
        }
        OPENED.clear();
        ValueAnimator.clearAllAnimations();
    }

    /** Follows each screen started within the given time from the last one; gives the last. */
    public static Activity follow(Activity from, long millis) throws ClassNotFoundException {
        Activity current = from;
        Intent next;
        // Each started screen is opened in turn until none comes within the time; when none comes
        // at all, from is returned.
        while ((next = nextStarted(millis)) != null) {
            current = open(next);
        }
        return current;
    }

    /** The texts on screen: each shown TextView's text (or its hint when empty). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides everything under it. An empty EditText reports its hint, while an
        // empty plain TextView adds nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Each shown text under the view is whole: its view within the window, its lines within its view,
     * none cut short. Gives how many texts there are.
     */
    public static int assertWhole(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int texts = 0;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            Layout lines = text.getLayout();
            Rect seen = new Rect();
            // A text is whole when it has a layout, its visible area on screen is the view's full
            // size, and its lines fit the height inside the padding. Each line must then have no
            // ellipsis and fit the width inside the padding.
            boolean whole = lines != null && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight()
                    && lines.getHeight() <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
            for (int i = 0; whole && i < lines.getLineCount(); i++) {
                whole = lines.getEllipsisCount(i) == 0 && lines.getLineWidth(i) <= text.getWidth() - text.getCompoundPaddingLeft() - text.getCompoundPaddingRight();
            }
            if (!whole) {
                throw new AssertionError("cut: " + text.getText() + " (" + (lines == null ? 0 : lines.getHeight()) + " px of lines in " + seen + " of " + view.getWidth() + "x" + view.getHeight() + ")");
            }
            texts++;
        }
        // Children are checked in turn and their counts added; TextViews with empty text are
        // neither checked nor counted.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += assertWhole(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    /** Writes what the screen shows to a PNG file. */
    public static void png(Activity activity, String file) throws IOException {
        png(activity.getWindow().getDecorView(), file);
    }

    /** Writes what a view (a dialog's window, a panel) shows to a PNG file. */
    public static void png(View root, String file) throws IOException {
        // A view not yet laid out has zero size, so the bitmap is kept at least 1 by 1 and a file
        // is still written.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
