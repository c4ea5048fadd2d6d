/*
 * Shows every item of a ListAdapter in a single row that the user drags sideways. onLayout creates
 * all the item views at once when the list has no children, without recycling any, and a data
 * change or a new adapter discards them all so they are rebuilt. The scroll state is the single
 * offset: touch events change it, and onLayout clamps it and applies it. setSelection only marks a
 * position, and the next layout turns that mark into an offset that centres the position's view.
 */
package com.welvovex.ui.fun52;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's views side by side, each at the size its layout params give (its
 * own width and the list's height where they give none), and scrolls them sideways by dragging. A tap on a view is an item
 * click; setSelection brings a position's view to the middle.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Dropping every child makes the next onLayout create all the views again from the
            // adapter.
            removeAllViewsInLayout();
            requestLayout();
        }
    };
    /** Pixels scrolled past the first view's left edge. */
    private int offset;
    private int selection = INVALID_POSITION;
    private boolean selectionPending;
    private float downX;
    private float lastX;
    private boolean dragging;

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its later changes no longer rebuild this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled to its first view; onChanged is called directly so the
        // list is rebuilt even when the adapter is null, which leaves it empty.
        offset = 0;
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        // The child index equals the adapter position, because onLayout adds one child per
        // position, in order.
        return selection == INVALID_POSITION ? null : getChildAt(selection);
    }

    @Override
    public void setSelection(int position) {
        selection = position;
        // Centring needs the measured widths, so it is left to the next onLayout.
        selectionPending = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (getChildCount() == 0) {
            // Views are requested with no convertView, so nothing is recycled.
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        int height = bottom - top;
        int x = 0;
        int selectedLeft = 0;
        int selectedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Negative params such as MATCH_PARENT or WRAP_CONTENT leave the width unbounded, so
            // the view takes its own width, and they make the height equal to the list's height.
            child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(params.height >= 0 ? params.height : height, MeasureSpec.EXACTLY));
            if (i == selection) {
                selectedLeft = x;
                selectedWidth = child.getMeasuredWidth();
            }
            x += child.getMeasuredWidth();
        }
        int width = right - left;
        // Example: a list 300 wide, views 100 wide and selection 3 give selectedLeft 300 and
        // offset 300 - 100 = 200, which places that view at 100 to 200 on screen. If the selection
        // has no view, the flag stays set for a later layout.
        if (selectionPending && selection >= 0 && selection < getChildCount()) {
            offset = selectedLeft - (width - selectedWidth) / 2;
            selectionPending = false;
        }
        // Clamps the offset to the range 0 to total width minus visible width: ten views of 100 in
        // a list 300 wide allow 0 to 700. When everything fits, x - width is negative and the
        // offset becomes 0.
        offset = Math.max(0, Math.min(offset, x - width));
        x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /** A drag that starts on a view that takes touches scrolls the list all the same. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts afresh from its down position.
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && moved(event)) {
            dragging = true;
        }
        // Once this returns true, the child receives a cancel and the rest of the gesture goes to
        // onTouchEvent. lastX still holds the down position, so the first move there scrolls by
        // the whole distance since the down.
        return dragging;
    }

    private boolean moved(MotionEvent event) {
        // The distance is measured from the down point, not the last point, so slow moves still
        // add up past the touch slop.
        return Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            dragging = false;
            // Taking the down event is what lets this view receive the moves and the up of the
            // same gesture.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (moved(event)) {
                dragging = true;
            }
            if (dragging) {
                // Moving the finger left scrolls the content left: going from lastX 200 to x 180
                // adds 20 to the offset, and onLayout clamps the result.
                offset += (int) (lastX - event.getX());
                requestLayout();
            }
            lastX = event.getX();
            return true;
        case MotionEvent.ACTION_UP:
            if (!dragging) {
                // Without a drag, the up counts as a tap; the hit test uses the laid-out edges,
                // which already include the offset, and the child index is the adapter position.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
            }
            return true;
        // Other actions, including cancel, are not handled; dragging stays set until the next
        // down.
        default:
            return false;
        }
    }
}
