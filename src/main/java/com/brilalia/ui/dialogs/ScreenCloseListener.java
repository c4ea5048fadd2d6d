/*
 * Holds one Activity and finishes it on click; the class isn't final, so screens may extend it.
 */
package com.brilalia.ui.dialogs;

import android.app.Activity;
import android.view.View;

/** Closes a screen: the close buttons of the dialog screens. */
class ScreenCloseListener implements View.OnClickListener {
    private final Activity screen;

    ScreenCloseListener(Activity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.finish();
    }
}
