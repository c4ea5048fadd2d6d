/*
 * A general listener that starts a fixed activity class from a given activity. The menu uses it
 * for its dialog screens.
 */
package com.brilalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** A menu button that opens a screen. */
final class ScreenButtonListener implements View.OnClickListener {
    private final Activity from;
    /**
     * Any activity subclass will do. The intent carries no extras, so the screen has to work
     * without arguments.
     */
    private final Class<? extends Activity> screen;

    ScreenButtonListener(Activity from, Class<? extends Activity> screen) {
        this.from = from;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        from.startActivity(new Intent(from, screen));
    }
}
