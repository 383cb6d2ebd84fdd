/*
 * Base for adapters that use a plain View per row. Subclasses build the view in createItemView,
 * and it is wrapped in a ViewWrapper holder. items holds the row data that subclasses bind.
 * clearItems and addItems change that list and send the matching change notifications.
 */
package com.ixdevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapterBase<T,V extends View> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<T>();

    protected abstract V createItemView(ViewGroup viewGroup, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewWrapper(parent, viewType);
    }

    /**
     * This method is final so subclasses can customise only createItemView. Every holder therefore
     * stays a ViewWrapper, which the subclasses' onBindViewHolder overrides cast to.
     */
    public final ViewWrapper<V> createViewWrapper(ViewGroup viewGroup, int viewType) {
        V itemView = createItemView(viewGroup, viewType);
        return new ViewWrapper<V>(itemView);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        // The start index is read before adding. Example: with 10 items, adding 4 notifies an
        // insert of 4 rows starting at position 10.
        int startIndex = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(startIndex, newItems.size());
    }

    @Override
    public int getItemCount() {
        // Subclasses that add extra rows, such as a loader or summary, override this count.
        return items.size();
    }
}
