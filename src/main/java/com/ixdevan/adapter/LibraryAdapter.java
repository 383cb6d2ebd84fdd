/*
 * RecyclerView adapter for a grid of ItemBookData, inflating item_grid_library_book for every row.
 * It also holds a list of selected books and an edit-mode flag set by setEditMode. Both the book
 * list and the selected list start empty.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.models.ItemBookData;

import java.util.ArrayList;

public class LibraryAdapter extends RecyclerView.Adapter {

    private ArrayList<ItemBookData> books;
    private ArrayList<ItemBookData> selectedBooks;
    private Context context;
    private boolean editMode;

    public LibraryAdapter() {
        books = new ArrayList<>();
        selectedBooks = new ArrayList<>();
    }

    public class LibraryBookHolder extends RecyclerView.ViewHolder {
        public LibraryBookHolder(View v) {
            super(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createHolder is the only holder factory, so every holder here is a LibraryBookHolder.
        bindHolder((LibraryBookHolder) holder, position);
    }

    public LibraryBookHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_library_book, parent, false);
        // Each time a holder is inflated, the stored context is refreshed from the parent.
        context = parent.getContext();

        return new LibraryBookHolder(itemView);
    }

    public void bindHolder(LibraryBookHolder holder, int position) {
        final ItemBookData book = books.get(position);
    }

    public ArrayList<ItemBookData> getSelectedBooks() {
        // The internal list itself is returned, so a caller that adds or removes entries changes
        // the adapter's selection directly.
        return selectedBooks;
    }

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public void setBooks(ArrayList<ItemBookData> books) {
        // The caller's list is taken without copying or notifying, so the grid changes only after
        // the next notify or layout pass.
        this.books = books;
    }

    @Override
    public int getItemCount() {
        // A null list from setBooks counts as zero rows.
        if (books == null) {
            return 0;
        }
        return books.size();
    }
}
