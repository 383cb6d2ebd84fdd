package com.ixdevan.widgets.carousel;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.SpinnerAdapter;

/**
 * Carousel base that keeps laid-out item views for reuse and finds the item
 * under a point.
 */
public abstract class CarouselSpinner extends CarouselAdapter<SpinnerAdapter> {

    /** Item views set aside between layout passes, by position. */
    final RecycleBin recycler = new RecycleBin();

    public CarouselSpinner(Context context) {
        super(context);
    }

    public CarouselSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Places the item views; called from the layout pass. */
    protected abstract void layoutChildren(int delta, boolean animate);

    /** Sets every child aside in the recycler and detaches it. */
    protected void recycleAllViews() {
        for (int i = 0; i < getChildCount(); i++) {
            // Keyed by adapter position rather than child index, so a later layout gets back the
            // same item's view.
            recycler.put(firstPosition + i, getChildAt(i));
        }
        // Detaching instead of removing keeps the views intact for reuse from the recycler.
        detachAllViewsFromParent();
    }

    /** Empties the carousel when there are no items. */
    protected void resetList() {
        dataChanged = false;
        needSync = false;
        // The in-layout variant removes the children without requesting another layout from inside
        // a layout pass.
        removeAllViewsInLayout();
        // Clearing the old selection makes the next real selection count as a change in
        // checkSelectionChanged.
        oldSelectedPosition = INVALID_POSITION;
        setSelectedPositionInt(INVALID_POSITION);
        setNextSelectedPositionInt(INVALID_POSITION);
        invalidate();
    }

    /** Position of the item drawn under the point, or INVALID_POSITION. */
    public int pointToPosition(int x, int y) {
        // Searches from the last child, the one drawn on top, so overlapping items resolve to the
        // front one.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // Without a usable matrix, the point is taken relative to the child's bounds.
            float[] point = {x - child.getLeft(), y - child.getTop()};
            Matrix matrix = child instanceof CarouselItemHolder ? ((CarouselItemHolder) child).getTransformMatrix() : null;
            Matrix inverse = new Matrix();
            // The inverse maps the parent point into the child's own coordinates, so the matrix
            // must include the child's offset; a matrix that cannot be inverted, e.g. scale 0,
            // falls back to the plain offset.
            if (matrix != null && matrix.invert(inverse)) {
                point[0] = x;
                point[1] = y;
                inverse.mapPoints(point);
            }
            // The bounds are half-open: a point at x equal to the width lies outside.
            if (point[0] >= 0 && point[0] < child.getWidth() && point[1] >= 0 && point[1] < child.getHeight()) {
                return firstPosition + i;
            }
        }
        return INVALID_POSITION;
    }

    /** 1 when the point lies on the selected item, otherwise 0. */
    public int hitTest(int x, int y) {
        // Without a selection this is 0 even when an item lies under the point.
        return selectedPosition >= 0 && pointToPosition(x, y) == selectedPosition ? 1 : 0;
    }

    /** Item views by position; get() hands a view out once. */
    static class RecycleBin {

        private final SparseArray<View> scrapHeap = new SparseArray<View>();

        void put(int position, View v) {
            scrapHeap.put(position, v);
        }

        View get(int position) {
            View result = scrapHeap.get(position);
            if (result != null) {
                // The view leaves the heap here, so it must be put back before it can be handed
                // out again.
                scrapHeap.delete(position);
            }
            return result;
        }

        void clear() {
            scrapHeap.clear();
        }
    }
}
