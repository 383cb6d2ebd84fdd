package com.ixdevan.widgets.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Adapter-backed view group that keeps the item count and the selected and next selected positions;
 * the subclass adds and places the item views.
 */
public abstract class CarouselAdapter<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;

    /**
     * Long.MIN_VALUE marks "no id", so ordinary ids such as -1 stay distinct from it.
     */
    public static final long INVALID_ROW_ID = Long.MIN_VALUE;

    /** Position of the first child view. */
    protected int firstPosition = 0;

    protected int selectedPosition = INVALID_POSITION;

    protected long selectedRowId = INVALID_ROW_ID;

    protected int nextSelectedPosition = INVALID_POSITION;

    protected int oldSelectedPosition = INVALID_POSITION;

    protected int itemCount;

    protected boolean dataChanged;

    protected boolean needSync = false;

    protected boolean inLayout = false;

    private T adapter;

    public CarouselAdapter(Context context) {
        super(context);
    }

    public CarouselAdapter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getAdapter() {
        return adapter;
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
        dataChanged = true;
        // The adapter must not be null here; the count is read once and is refreshed only by
        // handleDataChanged.
        itemCount = adapter.getCount();
        requestLayout();
    }

    public int getCount() {
        return itemCount;
    }

    public int getSelectedItemPosition() {
        // Reports the next selection, so a position chosen but not yet laid out is already
        // returned.
        return nextSelectedPosition;
    }

    public View getSelectedView() {
        // The index is relative to the first child; with no selection (-1) or an item without a
        // child, getChildAt returns null.
        return getChildAt(selectedPosition - firstPosition);
    }

    public long getItemIdAtPosition(int position) {
        // Negative positions, INVALID_POSITION included, and a missing adapter give INVALID_ROW_ID
        // without asking the adapter.
        return adapter == null || position < 0 ? INVALID_ROW_ID : adapter.getItemId(position);
    }

    /** Position of the item whose view is, or contains, the given view. */
    public int getPositionForView(View view) {
        View child = view;
        // Climbs to the ancestor that is a direct child of this view; a non-View parent such as
        // the view root ends the climb with no match.
        while (child != null && child.getParent() != this) {
            child = child.getParent() instanceof View ? (View) child.getParent() : null;
        }
        if (child != null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == child) {
                    // Child indexes start at firstPosition, e.g. firstPosition 10 and child 2 give
                    // position 12.
                    return firstPosition + i;
                }
            }
        }
        return INVALID_POSITION;
    }

    protected void setSelectedPositionInt(int position) {
        selectedPosition = position;
        // Keeps the row id in step with the position; INVALID_POSITION yields INVALID_ROW_ID.
        selectedRowId = getItemIdAtPosition(position);
    }

    protected void setNextSelectedPositionInt(int position) {
        nextSelectedPosition = position;
    }

    /** Records the selection so the next call only reacts to a new one. */
    protected void checkSelectionChanged() {
        // The accessibility event fires only when the selection differs from the one last
        // recorded.
        if (selectedPosition != oldSelectedPosition) {
            oldSelectedPosition = selectedPosition;
            sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
    }

    /** Takes the new item count and keeps the next selection inside it. */
    protected void handleDataChanged() {
        itemCount = adapter == null ? 0 : adapter.getCount();
        // Clamps only from above, e.g. next 7 with 5 items becomes 4; with 0 items it becomes -1,
        // INVALID_POSITION.
        if (nextSelectedPosition >= itemCount) {
            setNextSelectedPositionInt(itemCount - 1);
        }
        dataChanged = false;
    }

    /**
     * Left empty to satisfy the abstract ViewGroup method.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the subclass places its children in its own layout pass
    }

    /** Tells a context menu which item it was opened for. */
    public static class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {

        public View targetView;

        public int position;

        public long id;

        public AdapterContextMenuInfo(View targetView, int position, long id) {
            this.targetView = targetView;
            this.position = position;
            this.id = id;
        }
    }
}
