/*
 * Both touch methods return false, so the view neither intercepts nor consumes touches and they
 * pass to its parent; scrolling by code, such as smoothScrollTo, still works.
 */
package com.brilalia.game.roulette;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The scroll view of the wheel and the board. The finger can't scroll it: touches go on to the
 * root's BoardTouchListener, and only the code turns it (fullScroll).
 */
public class LockableScrollView extends HorizontalScrollView {
	public LockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
