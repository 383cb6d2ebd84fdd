// Stand-in for advrecyclerview's SimpleListDividerDecoration: draws the divider under each row.
package com.h6ah4i.android.widget.advrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mHeight;
    private final boolean mOverlap;

    public SimpleListDividerDecoration(Drawable divider, boolean overlap) {
        mDivider = divider;
        mHeight = divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
        mOverlap = overlap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mOverlap ? 0 : mHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = mOverlap ? child.getBottom() - mHeight : child.getBottom();
            mDivider.setBounds(child.getLeft(), top, child.getRight(), top + mHeight);
            mDivider.draw(c);
        }
    }
}
