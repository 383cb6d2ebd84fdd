// Stand-in for advrecyclerview's RecyclerViewExpandableItemManager: keeps which groups are expanded and wraps the adapter.
package com.h6ah4i.android.widget.advrecyclerview.expandable;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class RecyclerViewExpandableItemManager {
    public interface OnGroupExpandListener {
        void onGroupExpand(int groupPosition, boolean fromUser, Object payload);
    }

    public interface OnGroupCollapseListener {
        void onGroupCollapse(int groupPosition, boolean fromUser, Object payload);
    }

    final Set<Integer> mExpanded = new HashSet<>();
    private OnGroupExpandListener mExpandListener;
    private OnGroupCollapseListener mCollapseListener;
    private ExpandableRecyclerViewWrapperAdapter mWrapper;
    private RecyclerView mRecyclerView;

    /**
     * The saved state is ignored here, so every group starts collapsed, unlike advrecyclerview,
     * which restores the expanded groups from it.
     */
    public RecyclerViewExpandableItemManager(Parcelable savedState) {
    }

    public void setOnGroupExpandListener(OnGroupExpandListener listener) { mExpandListener = listener; }

    public void setOnGroupCollapseListener(OnGroupCollapseListener listener) { mCollapseListener = listener; }

    @SuppressWarnings("unchecked")
    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        mWrapper = new ExpandableRecyclerViewWrapperAdapter(this, (ExpandableItemAdapter) adapter);
        return mWrapper;
    }

    public void attachRecyclerView(RecyclerView rv) { mRecyclerView = rv; }

    public void release() {
        mRecyclerView = null;
        mExpandListener = null;
        mCollapseListener = null;
    }

    public boolean isGroupExpanded(int groupPosition) { return mExpanded.contains(groupPosition); }

    boolean setExpanded(int groupPosition, boolean expand, boolean fromUser) {
        if (expand ? !mExpanded.add(groupPosition) : !mExpanded.remove(groupPosition)) return false;
        if (expand && mExpandListener != null) mExpandListener.onGroupExpand(groupPosition, fromUser, null);
        if (!expand && mCollapseListener != null) mCollapseListener.onGroupCollapse(groupPosition, fromUser, null);
        if (mWrapper != null) mWrapper.expandStateChanged(groupPosition);
        return true;
    }
}
