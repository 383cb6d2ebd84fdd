// Stand-in for advrecyclerview's AbstractExpandableItemViewHolder: a row holder with its expand state flags.
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractExpandableItemViewHolder extends RecyclerView.ViewHolder {
    private int mExpandStateFlags;

    public AbstractExpandableItemViewHolder(View v) {
        super(v);
    }

    public void setExpandStateFlags(int flags) { mExpandStateFlags = flags; }

    public int getExpandStateFlags() { return mExpandStateFlags; }
}
