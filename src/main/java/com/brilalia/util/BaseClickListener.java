/*
 * onClick is final, so every subclass receives clicks only through handleClick, with the same
 * view.
 */
package com.brilalia.util;

import android.view.View;

/** A click listener whose subclasses handle the click in handleClick. */
public abstract class BaseClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }

    public abstract void handleClick(View view);
}
