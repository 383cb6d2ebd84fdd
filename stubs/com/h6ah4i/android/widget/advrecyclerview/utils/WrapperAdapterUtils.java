// Stand-in for advrecyclerview's WrapperAdapterUtils.
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.support.v7.widget.RecyclerView;

public class WrapperAdapterUtils {
    public static RecyclerView.Adapter releaseAll(RecyclerView.Adapter adapter) {
        // Nothing is released here, unlike advrecyclerview, which releases each wrapper adapter in
        // the chain.
        return null;
    }
}
