// Stand-in for advrecyclerview's expandable wrapper adapter: lists each group, then its children while it is expanded; a tap on a group toggles it.
package com.h6ah4i.android.widget.advrecyclerview.expandable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

class ExpandableRecyclerViewWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableItemConstants {
    private static final int GROUP_TYPE = 1 << 30;
    private final RecyclerViewExpandableItemManager mManager;
    private final ExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> mAdapter;
    private int mChangedGroup = -1;

    ExpandableRecyclerViewWrapperAdapter(RecyclerViewExpandableItemManager manager,
                                         ExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> adapter) {
        mManager = manager;
        mAdapter = adapter;
        ((RecyclerView.Adapter<?>) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only a full change of the wrapped adapter reaches the list here; its range
                // notifications are not passed on, unlike advrecyclerview, which forwards them at
                // the flat positions.
                notifyDataSetChanged();
            }
        });
    }

    /** Returns {group, child} for a flat position; child is -1 for the group row. */
    private int[] locate(int position) {
        for (int g = 0; g < mAdapter.getGroupCount(); g++) {
            if (position == 0) return new int[]{g, -1};
            position--;
            int children = mManager.isGroupExpanded(g) ? mAdapter.getChildCount(g) : 0;
            if (position < children) return new int[]{g, position};
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < mAdapter.getGroupCount(); g++) {
            count += 1 + (mManager.isGroupExpanded(g) ? mAdapter.getChildCount(g) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? GROUP_TYPE | mAdapter.getGroupItemViewType(at[0]) : mAdapter.getChildItemViewType(at[0], at[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType & GROUP_TYPE) != 0 ? mAdapter.onCreateGroupViewHolder(parent, viewType & ~GROUP_TYPE)
                : mAdapter.onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int[] at = locate(position);
        int type = getItemViewType(position) & ~GROUP_TYPE;
        if (at[1] >= 0) {
            mAdapter.onBindChildViewHolder(holder, at[0], at[1], type);
            return;
        }
        final boolean expanded = mManager.isGroupExpanded(at[0]);
        if (holder instanceof AbstractExpandableItemViewHolder) {
            ((AbstractExpandableItemViewHolder) holder).setExpandStateFlags(STATE_FLAG_IS_UPDATED | STATE_FLAG_IS_GROUP
                    | (expanded ? STATE_FLAG_IS_EXPANDED : 0) | (mChangedGroup == at[0] ? STATE_FLAG_HAS_EXPANDED_STATE_CHANGED : 0));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // x and y are always 0 here, unlike advrecyclerview, which passes where in the row
                // the tap landed.
                if (mAdapter.onCheckCanExpandOrCollapseGroup(holder, at[0], 0, 0, !expanded)) {
                    mManager.setExpanded(at[0], !expanded, true);
                }
            }
        });
        mAdapter.onBindGroupViewHolder(holder, at[0], type);
    }

    void expandStateChanged(int groupPosition) {
        mChangedGroup = groupPosition;
        // Every row is rebound here, where advrecyclerview notifies only the inserted or removed
        // child rows.
        notifyDataSetChanged();
        mChangedGroup = -1;
    }
}
