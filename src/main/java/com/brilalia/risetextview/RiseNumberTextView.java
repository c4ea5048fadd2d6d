package com.brilalia.risetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view of an amount of money (balance of a player or a seat). */
public class RiseNumberTextView extends TextView {
	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
