/*
 * RecyclerView adapter over a list of BookDetailData, inflating item_book_confirm for each row.
 * The list starts empty. setItems swaps the reference without any notify call, so new rows show
 * only after the caller notifies or the list lays out again.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.models.BookDetailData;

import java.util.ArrayList;

public class BookConfirmAdapter extends RecyclerView.Adapter {

    private ArrayList<BookDetailData> items;
    private Context context;

    public BookConfirmAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns BookConfirmHolder, so this cast holds.
        bindHolder((BookConfirmHolder) holder, position);
    }

    public BookConfirmHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_confirm, parent, false);
        // Each time a holder is created, the stored context is replaced by the parent's context.
        context = parent.getContext();

        return new BookConfirmHolder(itemView);
    }

    public void bindHolder(BookConfirmHolder holder, int position) {
        final BookDetailData data = items.get(position);
    }

    public void setItems(ArrayList<BookDetailData> books) {
        // The caller's list is kept, not a copy, so later changes to it appear at the next bind.
        this.items = books;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class BookConfirmHolder extends RecyclerView.ViewHolder {
        public BookConfirmHolder(View v) {
            super(v);
        }
    }
}
