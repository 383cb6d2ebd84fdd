/*
 * Grid layout manager that picks its column count from the space available, so that each column is
 * at least columnWidth pixels wide. The constructors start with one span and store a width,
 * falling back to 48dp when given zero or less. setColumnWidth marks the count as stale, and
 * onLayoutChildren recomputes it once the real size is known, before running the normal grid
 * layout.
 */
package com.ixdevan.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

public class GridAutofitLayoutManager extends GridLayoutManager {

    private int columnWidth;
    /**
     * True until a span count has been computed for the current column width.
     */
    private boolean needsSpanUpdate = true;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        /* Initially set spanCount to 1, will be changed automatically later. */
        super(context, 1);
        columnWidth = resolveColumnWidth(context, columnWidth);
        setColumnWidth(columnWidth);
    }

    public GridAutofitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        /* Initially set spanCount to 1, will be changed automatically later. */
        super(context, 1, orientation, reverseLayout);
        columnWidth = resolveColumnWidth(context, columnWidth);
        setColumnWidth(columnWidth);
    }

    private int resolveColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            // Set default columnWidth value (48dp here).
            columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        }
        return columnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        // Zero, negative and unchanged widths are ignored, so a repeated call does not force a new
        // count.
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            needsSpanUpdate = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // A size of zero means the view has not been measured yet, so the update waits for a later
        // layout pass.
        if (needsSpanUpdate && columnWidth > 0 && width > 0 && height > 0) {
            int totalSpace;
            if (getOrientation() == VERTICAL) {
                totalSpace = width - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = height - getPaddingTop() - getPaddingBottom();
            }
            // Integer division rounds down, and max keeps at least one span: 1000px minus 40px of
            // padding over 200px columns gives 4 spans, and a 150px space gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            needsSpanUpdate = false;
        }
        super.onLayoutChildren(recycler, state);
    }

}
