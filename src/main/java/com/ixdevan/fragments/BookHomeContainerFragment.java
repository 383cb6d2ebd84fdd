/*
 * Hosts one category's book list. It reads the category id from its arguments and, when no child
 * is in its container yet, places a MyBookCollectionFragment for that category there. The screen
 * name appends the id so each tab reports separately.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;

/**
 * One book store tab: the grid of the books of one category.
 */
public class BookHomeContainerFragment extends BaseFragment {

    String categoryId;

    /**
     * The id travels in the arguments Bundle, so it survives recreation and is read back in
     * onCreateView.
     */
    public static BookHomeContainerFragment newInstance(String categoryId) {
        BookHomeContainerFragment fragment = new BookHomeContainerFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryId = getArguments().getString("categoryId");
        return inflater.inflate(R.layout.fragment_book_home_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager already restores the earlier child, so checking first
        // keeps it instead of replacing it with a new one.
        if (getChildFragmentManager().findFragmentById(R.id.bookHomeContainer) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.bookHomeContainer, MyBookCollectionFragment.newInstance(2, categoryId, "", "", ""))
                    .commit();
        }
    }

    @Override
    public String getScreenName() {
        return BookHomeContainerFragment.class.getSimpleName() + categoryId;
    }
}
