/*
 * Lists the line items of one Order, followed by one summary row bound to the whole order. View
 * type 0 is a line item and type 1 is the summary; the type depends on whether the position equals
 * the line-item count. createCartView builds the matching view and bindViewHolder casts to it.
 * Nothing shows until setOrder supplies an order. updateLineItems then copies product data onto
 * the lines and marks the order upgraded. The context field is filled by CartAdapter_.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.widgets.BaseItemView;
import com.ixdevan.widgets.CartItemView;
import com.ixdevan.widgets.CartItemView_;
import com.ixdevan.widgets.CartSummaryView;
import com.ixdevan.widgets.CartSummaryView_;

import java.util.List;

public class CartAdapter extends RecyclerViewAdapterBase<Void, BaseItemView> {

    Context context;

    Order order;

    protected BaseItemView createCartView(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType, where 1 is the summary slot after the last line
        // item.
        if(viewType  == 1) {
            return CartSummaryView_.createView(context);
        }
        return CartItemView_.createView(context);
    }

    public void setOrder(Order anOrder) {
        order = anOrder;
        // A full refresh is needed because the row count depends on the new order's line items.
        notifyDataSetChanged();
    }

    public Order getOrder() {
        return order;
    }

    /**
     * Copies the first image and the weight from each matching product onto line items with the
     * same product id; a product with no images leaves the line without one.
     */
    public void updateLineItems(List<Product> products) {
        // The nested scan compares every product with every line item. If products holds the same
        // id twice, the later product's image and weight overwrite the earlier one's on the
        // matching lines.
        for (int i = 0; i < products.size(); i++) {
            for (int j = 0; j < order.getLineItems().size(); j++) {
                if (order.getLineItems().get(j).getProductId().equals(products.get(i).getId())) {
                    order.getLineItems().get(j).setImage(products.get(i).getImages().size() > 0 ? products.get(i).getImages().get(0) : null);
                    order.getLineItems().get(j).setWeight(products.get(i).getWeight());
                }
            }
        }

        // The order is marked upgraded even when no line matched, and then every row is rebound to
        // show the copied values.
        order.setUpgrade(true);
        notifyDataSetChanged();
    }

    public void bindViewHolder(ViewWrapper<BaseItemView> itemViewWrapper, int position) {
        // Positions below the line-item count are line items; the one position equal to the count
        // is the summary.
        if (getItemViewType(position) == 0) {
            ((CartItemView) itemViewWrapper.getView()).bind(order.getLineItems().get(position));
        } else {
            ((CartSummaryView) itemViewWrapper.getView()).bind(order);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 line items, positions 0 to 2 are type 0 and position 3 is the summary.
        // This reads the order, so it relies on the view asking only when getItemCount is nonzero.
        return position == order.getLineItems().size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The summary row is always added, so an order with no line items still shows one summary
        // row, and a null order shows nothing.
        return order != null ? order.getLineItems().size() + 1 : 0;
    }

    @Override
    protected BaseItemView createItemView(ViewGroup viewGroup, int viewType) {
        return createCartView(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewWrapper<BaseItemView>) holder, position);
    }
}
