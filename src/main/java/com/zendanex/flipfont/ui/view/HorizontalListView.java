/*
 * Keeps one scroll offset and rebuilds every row on each layout pass. onLayout asks the adapter
 * for each view, measures it at the list's height and places it at its running x minus the offset.
 * The gesture detector moves the offset on drags and then requests a layout. The data observer
 * requests one when the adapter changes. maxOffset is found only during layout, so the scroll
 * limits follow the last pass.
 */
package com.zendanex.flipfont.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * AdapterView that lays its rows out in one row, left to right, each at the list's height; a drag
 * scrolls it sideways, a tap reaches the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * how far the rows are scrolled to the left, 0 to maxOffset.
     */
    private int offset;
    /**
     * The largest offset that still keeps the view filled; recomputed at the end of each onLayout
     * and 0 before the first pass.
     */
    private int maxOffset;
    private final GestureDetector detector;

    /**
     * Both callbacks only request a layout, because onLayout rebuilds all rows from the adapter
     * anyway.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onTouchEvent returns this answer for the down event; false here would drop the
                // rest of the gesture's events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so a drag to the left raises
                // the offset; e.g. offset 50, maxOffset 200 and distanceX 180 give 200, not 230.
                offset = Math.max(0, Math.min(maxOffset, offset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child i is adapter position i, since onLayout adds every row in order; the first
                // child whose horizontal span holds the tap gets the click.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * shows another adapter's rows, scrolled back to the start.
     */
    public void changeAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter from triggering layouts here after it is replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The offset is reset even when the same adapter is set again.
        offset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, and setSelection below does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    // all rows are made again on each layout; the lists are short
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Drops every old child without requesting a new layout, so each pass starts empty.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        // Rows start left of 0 by the scroll offset, so scrolling shifts them all together.
        int x = -offset;
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so the adapter builds a fresh view for every row on every
            // pass.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Default params: the row's natural width and the full height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout with true adds the child without requesting another layout from
            // inside this one.
            addViewInLayout(child, -1, params, true);
            // A fixed positive width is kept exactly; WRAP_CONTENT and MATCH_PARENT are negative,
            // so both let the child choose its width. The height is always the list's.
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // x + offset is the rows' total width; e.g. five rows of 100 in a 300-wide view give 500 -
        // 300 = 200, and rows narrower than the view give 0.
        maxOffset = Math.max(0, x + offset - (right - left));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector, and its answer decides whether the later events of the
        // gesture arrive.
        return detector.onTouchEvent(event);
    }
}
