/*
 * Shows products in a RecyclerView, plus one trailing loader row while loadMore is on. Position
 * items.size() is the loader slot: getItemViewType maps it to VIEW_TYPE_LOADER, createProductView
 * builds a LoadMoreItemView_ for it, and bindViewHolder skips it. The context field is filled by
 * BookCollectionAdapter_ and must be set before any view is created.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixdevan.model.pojo.Product;
import com.ixdevan.widgets.LoadMoreItemView_;
import com.ixdevan.widgets.ProductItemView;
import com.ixdevan.widgets.ProductItemView_;

public class BookCollectionAdapter extends RecyclerViewAdapterBase<Product, ProductItemView> {

    Context context;

    boolean loadMore = false;

    private final static int VIEW_TYPE_ITEM = 0;
    private final static int VIEW_TYPE_LOADER = 1;

    protected ProductItemView createProductView(ViewGroup viewGroup, int viewType) {
         if(viewType == VIEW_TYPE_LOADER) {
             return LoadMoreItemView_.createView(context);
         }
         return ProductItemView_.createView(context);
    }

    public void setLoadMore(boolean loadMore){
        this.loadMore = loadMore;
        // The row count changes by one, so every row is refreshed.
        notifyDataSetChanged();
    }

    public boolean isLoadMore(){
        return loadMore;
    }

    public void bindViewHolder(ViewWrapper<ProductItemView> aProductViewWrapper, int position) {
        // Only product rows are bound, because the loader row has no product at index
        // items.size().
        if(getItemViewType(position) == VIEW_TYPE_ITEM){
            aProductViewWrapper.getView().bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 items, position 5 is the loader, and it is requested only when loadMore
        // raises the count to 6.
        return position == items.size()?VIEW_TYPE_LOADER:VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With loadMore on, the count includes the extra loader row after the last product.
        return loadMore?items.size() + 1:items.size();
    }

    @Override
    protected ProductItemView createItemView(ViewGroup viewGroup, int viewType) {
        return createProductView(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewWrapper<ProductItemView>) holder, position);
    }
}
