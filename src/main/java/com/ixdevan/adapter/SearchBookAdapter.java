/*
 * Shows a searchable grid of books. allBooks holds the full set and displayedBooks the subset on
 * screen, which getItemCount and bindHolder read. Text search goes through BookFilter, which
 * matches names case-insensitively on the Filter worker thread and publishes the result on the
 * main thread. filterByTypes matches book types synchronously on the caller's thread. Both paths
 * replace displayedBooks with a new list and call notifyDataSetChanged. Tapping a row opens
 * BookDetailActivity.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.ixdevan.R;
import com.ixdevan.activities.BookDetailActivity;
import com.ixdevan.models.ItemBookData;

import java.util.ArrayList;
import java.util.Locale;

public class SearchBookAdapter extends RecyclerView.Adapter implements Filterable {

    private ArrayList<ItemBookData> displayedBooks;
    private ArrayList<ItemBookData> allBooks;
    private Context context;
    private BookFilter filter;

    public SearchBookAdapter() {
        displayedBooks = new ArrayList<>();
        allBooks = new ArrayList<>();
    }

    public class BookCollectionHolder extends RecyclerView.ViewHolder {
        public BookCollectionHolder(View v) {
            super(v);
        }
    }

    /**
     * Keeps a substring match of lowercased names against allBooks; one instance is reused for
     * every query through getFilter.
     */
    private class BookFilter extends Filter {

        /**
         * Each run fills a new list, which becomes displayedBooks, so a later run never changes
         * the list on screen.
         */
        ArrayList<ItemBookData> filtered = new ArrayList<>();

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            filtered = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // A null, empty or whitespace-only query shows all books. A query with text is matched
            // untrimmed, so "one " with a trailing space matches only names that contain "one ".
            if (charSequence != null && charSequence.toString().trim().length() > 0) {
                Locale locale = new Locale("UTF-8");
                for (int i = 0; i < allBooks.size(); i++) {
                    // Both sides are lowercased with the same locale, so case is ignored: for
                    // example, "piece" matches the name "One Piece".
                    if (allBooks.get(i).getNameBook().toLowerCase(locale).contains(charSequence.toString().toLowerCase(locale))) {
                        filtered.add(allBooks.get(i));
                    }
                }
            } else {
                filtered.addAll(allBooks);
            }

            results.count = filtered.size();
            results.values = filtered;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // This runs on the main thread and swaps in the list built by performFiltering.
            displayedBooks = (ArrayList<ItemBookData>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Adds each book whose type contains any of the given strings, ignoring case, with the type
     * loop outside the book loop. Results are grouped in the order of bookTypes. A book matching
     * two entries, such as "comic" and "com" against "Comic", is added twice. An empty bookTypes
     * list shows no books.
     */
    public void filterByTypes(ArrayList<String> bookTypes) {

        ArrayList<ItemBookData> filtered = new ArrayList<>();
        filtered.clear();
        Locale locale = new Locale("UTF-8");

        for (int i = 0; i < bookTypes.size(); i++) {
            for (int bIndex = 0; bIndex < allBooks.size(); bIndex++) {
                if (allBooks.get(bIndex).getBookType().toLowerCase(locale).contains(bookTypes.get(i).toLowerCase(locale))) {
                    filtered.add(allBooks.get(bIndex));
                }
            }
        }

        // The text filter is bypassed here, so a later text search starts again from allBooks, not
        // from this list.
        displayedBooks = filtered;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BookCollectionHolder) holder, position);
    }

    public BookCollectionHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_book, parent, false);
        // Each time a holder is inflated, the stored context is refreshed from the parent.
        context = parent.getContext();

        return new BookCollectionHolder(itemView);
    }

    public void bindHolder(BookCollectionHolder holder, int position) {
        final ItemBookData book = displayedBooks.get(position);

        // A new click listener is set on every bind, replacing the one left from the holder's
        // previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BookDetailActivity.start(context, "bookId", "One Piece");
            }
        });
    }

    @Override
    public int getItemCount() {
        if (displayedBooks == null) {
            return 0;
        }
        return displayedBooks.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance is then returned for every
        // later request.
        if (filter == null) {
            filter = new BookFilter();
        }
        return filter;
    }
}
