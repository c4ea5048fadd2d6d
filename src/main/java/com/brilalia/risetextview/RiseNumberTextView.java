/*
 * A plain TextView with only the constructor that layout inflation calls, so it is created from
 * XML layouts.
 */
package com.brilalia.risetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The money text of a seat or a balance, declared in layouts. */
public class RiseNumberTextView extends TextView {

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
