/*
 * Shows order history as a flat list that mixes header and content rows, with each
 * OrderHistoryData carrying its own type. getItemViewType returns that type, and
 * onCreateViewHolder inflates item_history_header or item_history_content to match it.
 * onBindViewHolder switches on the same type to cast the holder and pass it the row's data.
 * Tapping any row launches OrderHistoryActivity. The list starts empty, and setItems replaces it
 * by reference without notifying.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.activities.OrderHistoryActivity;
import com.ixdevan.model.orderHistory.OrderHistoryData;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<OrderHistoryData> items;
    private Context context;

    public OrderHistoryAdapter(Context context) {
        this.context = context;
        // The inflater is built once from the constructor's context and reused for every holder.
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setItems(ArrayList<OrderHistoryData> items) {
        this.items = items;
    }

    public class OrderHistoryHeaderViewHolder extends RecyclerView.ViewHolder {
        public OrderHistoryHeaderViewHolder(View itemView) {
            super(itemView);
        }

        private void bindData(OrderHistoryData data) {

        }
    }

    public class OrderHistoryContentViewHolder extends RecyclerView.ViewHolder {
        public OrderHistoryContentViewHolder(View itemView) {
            super(itemView);
        }

        private void bindData(OrderHistoryData data) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case OrderHistoryData.TYPE_HEADER:
                return new OrderHistoryHeaderViewHolder(inflater.inflate(R.layout.item_history_header, parent, false));
            case OrderHistoryData.TYPE_CONTENT:
                return new OrderHistoryContentViewHolder(inflater.inflate(R.layout.item_history_content, parent, false));

            // An unknown type falls back to the header layout. onBindViewHolder then matches
            // neither case, so that row keeps the header layout with no data bound.
            default:
                return new OrderHistoryHeaderViewHolder(inflater.inflate(R.layout.item_history_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This switches on the item's type, not on the holder class. Both come from getType, so
        // the casts line up as long as an item's type does not change between creating and binding
        // its holder.
        switch (items.get(position).getType()) {
            case OrderHistoryData.TYPE_HEADER:
                OrderHistoryHeaderViewHolder headerHolder = (OrderHistoryHeaderViewHolder) holder;

                headerHolder.bindData(items.get(position));
                break;
            case OrderHistoryData.TYPE_CONTENT:
                OrderHistoryContentViewHolder contentHolder = (OrderHistoryContentViewHolder) holder;

                contentHolder.bindData(items.get(position));
                break;
        }

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderHistoryActivity.launch(context);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read straight from the data, so OrderHistoryData's type constants
        // decide which case onCreateViewHolder takes.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list from setItems counts as zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
