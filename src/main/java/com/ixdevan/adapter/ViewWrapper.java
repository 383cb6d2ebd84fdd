package com.ixdevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that only carries its item view, so adapters bind through the view itself.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    /**
     * This is the same object as itemView, typed as V so callers need no cast.
     */
    public V getView() {
        return view;
    }
}
