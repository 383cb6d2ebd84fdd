// Stand-in for advrecyclerview's GeneralItemAnimator: item animation settings (this RecyclerView stand-in does not animate).
package com.h6ah4i.android.widget.advrecyclerview.animator;

import android.support.v7.widget.RecyclerView;

public abstract class GeneralItemAnimator extends RecyclerView.ItemAnimator {
    /**
     * Ignored in this stub; the library's animator skips change animations when this is false.
     */
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}
